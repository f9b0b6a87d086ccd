package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;

/** The model bundles kept on disk: each project's versions and their variants. */
public interface IBundleCacheProvider {
    String getLatestModelDataBuildInfo(String project);

    /** The cached project's folder, or null. */
    File getProject(String project, String version);

    /** The cached variant's folder, or null. */
    File getVariant(String project, String variant, String version);

    /** The highest version cached of the project, or null. */
    String getLatestVersionForProject(String project);

    File cacheProject(String project, ZipInputStreamBundle bundle, String version);

    File cacheVariant(String project, String variant, ZipInputStreamBundle bundle, String version);
}
