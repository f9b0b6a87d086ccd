/*
 * Each operation comes in two forms, with and without a product name. Version, project and variant
 * lookups report through a completion listener that gets either a result or an error, while the
 * cached build info is returned at once.
 */
package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/** Gives the ID model bundles: the highest version for the SDK, a project and its variants. */
public interface IProjectProvider {
    void getHighestVersion(String sdkVersion, ICompletionListener<String> completionListener);

    void getHighestVersion(String productName, String sdkVersion, ICompletionListener<String> completionListener);

    String getLatestCachedModelDataBuildInfo(String productName);

    String getLatestCachedModelDataBuildInfo();

    void getProject(String version, ICompletionListener<File> completionListener);

    void getProject(String productName, String version, ICompletionListener<File> completionListener);

    void getVariant(String variant, String version, ICompletionListener<File> completionListener);

    void getVariant(String productName, String variant, String version, ICompletionListener<File> completionListener);
}
