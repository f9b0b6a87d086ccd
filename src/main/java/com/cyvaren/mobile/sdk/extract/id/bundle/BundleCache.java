/*
 * Keeps model bundles under a root folder, a project at root/project/version and a variant at
 * root/project/version/variants/variant. A lookup returns a cached folder only when it exists as a
 * directory, and a project's latest version is found by comparing folder names number by number.
 * New bundles are unzipped into a sibling .part folder and moved into place only after the unzip
 * succeeds.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.commons.io.FileUtils;

/** The bundle cache in a folder: project/version/ holds a project, project/version/variants/name/ a variant. */
public class BundleCache implements IBundleCacheProvider {
    private final File root;

    public BundleCache(File root) {
        this.root = root;
    }

    /** The build of the model data cached: its latest version. */
    @Override
    public String getLatestModelDataBuildInfo(String project) {
        // The same string as the latest cached version, or null when none is cached.
        return getLatestVersionForProject(project);
    }

    @Override
    public File getProject(String project, String version) {
        return existing(new File(new File(root, project), version));
    }

    @Override
    public File getVariant(String project, String variant, String version) {
        return existing(variantFolder(project, variant, version));
    }

    @Override
    public String getLatestVersionForProject(String project) {
        String latest = null;
        // list() gives null when the project folder is missing, which is treated as no versions,
        // so the result is null.
        String[] versions = new File(root, project).list();
        for (String version : versions == null ? new String[0] : versions) {
            // Leftover .part folders are skipped, and only a strictly higher version replaces
            // latest, so between equal ones such as 1.2 and 1.2.0 the first listed is kept.
            if (!version.endsWith(".part") && (latest == null || compareVersions(version, latest) > 0)) {
                latest = version;
            }
        }
        return latest;
    }

    @Override
    public File cacheProject(String project, ZipInputStreamBundle bundle, String version) {
        return unzip(bundle, new File(new File(root, project), version));
    }

    @Override
    public File cacheVariant(String project, String variant, ZipInputStreamBundle bundle, String version) {
        return unzip(bundle, variantFolder(project, variant, version));
    }

    private File variantFolder(String project, String variant, String version) {
        // Variants sit inside their project version's folder, so caching that project version
        // again deletes its variants too.
        return new File(new File(new File(new File(root, project), version), "variants"), variant);
    }

    private static File existing(File folder) {
        return folder.isDirectory() ? folder : null;
    }

    /** Unzips into a new folder first, so a failed download leaves no partial bundle cached. */
    private static File unzip(ZipInputStreamBundle bundle, File folder) {
        File partial = new File(folder.getPath() + ".part");
        try {
            // Clears any .part folder left by an earlier failed unzip.
            FileUtils.deleteDirectory(partial);
            partial.mkdirs();
            bundle.extractTo(partial);
            // The old version is deleted only after the new one has unzipped fully. On failure the
            // IOException is rethrown unchecked and the .part folder stays, which version lookup
            // ignores.
            FileUtils.deleteDirectory(folder);
            FileUtils.moveDirectory(partial, folder);
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Versions compared number by number: 1.10 is after 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0 and a non-numeric one as -1. So 1.10 against 1.9 gives 10
            // > 9, 1.2 against 1.2.0 is equal, and 1.0-beta ranks below 1.0.
            int c = Long.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long number(String part) {
        // A digit run too long for a long makes parseLong throw NumberFormatException.
        return part.matches("\\d+") ? Long.parseLong(part) : -1;
    }
}
