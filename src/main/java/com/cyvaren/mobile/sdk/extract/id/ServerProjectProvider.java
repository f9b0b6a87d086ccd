/*
 * Fetches a model version string, a zipped project and zipped variants from an HTTP API and stores
 * them through a bundle cache, reading that cache before any download. The public getters use the
 * fixed project "CombinedIDs" and build Bolts Task chains that report to a listener on the UI
 * thread. Each chain reads a cache first, and on a miss it checks connectivity and runs a
 * ProjectCall, which enqueues an OkHttp request on the shared HttpClientHolder client, buffers the
 * body in a MemoryFile and hands it to parse. loadAllVariantsForProject chains version, project,
 * variant list and all variants; user-initiated calls sit in activeCalls so they can be cancelled
 * together.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.MemoryFile;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.cyvaren.R;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.Injected;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

@Injected
public class ServerProjectProvider implements IProjectProvider {
	private static final String VERSIONS_LIST_FILE = "VariantsList.json";
	private static final String GET_HIGHEST_VERSION = "GetHighestVersion";
	private static final String GET_PROJECT = "getProject";
	private static final String GET_VARIANT = "getVariant";
	private static final String SDK_VERSION_PARAM = "sdkVersion";
	private static final String PROJECT_PARAM = "project";
	private static final String VARIANT_PARAM = "variant";
	private static final String VERSION_PARAM = "version";

	private final String baseUrl;
	/**
	 * Not private and not set by the two-argument constructor; the cache lookups below dereference
	 * it without a null check, so it must be set before any get call.
	 */
	IBundleCacheProvider bundleCache;
	private final String noNetworkMessage;
	private final String unparsableMessage;
	/**
	 * Read by every NetworkCheckCall without a null check, so it has to be set before any download
	 * path runs.
	 */
	ConnectivityManager connectivityManager;
	/**
	 * In-memory cache of highest versions, keyed by project and then by the version argument. It
	 * is only read or written under its own monitor because the reads run on a background thread.
	 */
	private final Map<String, Map<String, String>> versionCache = new HashMap<>();

	/**
	 * Passes null for bundleCache and ConnectivityManager and then calls the injector on this
	 * object. Both fields remain null unless something sets them.
	 */
	public ServerProjectProvider(Context context, String url) throws MalformedURLException {
		this(context, null, url, null);

		Injector.getInjector(context).inject(this);
	}

	public ServerProjectProvider(Context context, IBundleCacheProvider bundleCache,
			String baseUrl, ConnectivityManager cm) throws MalformedURLException {
		if (context == null) {
			throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
		}
		// A trailing slash is added so that addPathSegment appends after the last segment. For
		// example, ".../api" becomes ".../api/", and the version URL becomes
		// ".../api/GetHighestVersion?...".
		if (!baseUrl.endsWith("/")) {
			baseUrl += "/";
		}
		this.baseUrl = baseUrl;
		// The check runs after the field is assigned, and a constructor that throws leaves no
		// usable object. This check is why newApiUrlBuilder can parse baseUrl later without a null
		// check.
		if (HttpUrl.parse(baseUrl) == null) {
			throw new MalformedURLException();
		}
		this.noNetworkMessage = context.getString(R.string.ProjectProvider_NoNetworkConnection);
		this.unparsableMessage = context.getString(R.string.ProjectProvider_UnparsableError);
		this.bundleCache = bundleCache;
		this.connectivityManager = cm;
	}

	@Override
	public void getHighestVersion(final String project, final ICompletionListener<String> completionListener) {
		// When the listener is null, no task is started, so no cache lookup or download takes
		// place.
		if (completionListener != null) {
			// The given string goes in as the version argument. It becomes both the sdkVersion
			// query parameter and the key in the in-memory cache, under project "CombinedIDs".
			// userInitiated is false, so cancelLoadAllVariants cannot reach this request.
			getHighestVersionAsync("CombinedIDs", project, false).continueWith(new Continuation<String, Void>() {
				@Override
				public Void then(Task<String> task) {
					completionListener.onComplete(task.getResult(), task.getError());
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	@Override
	public void getHighestVersion(String productName, final String sdkVersion, final ICompletionListener<String> completionListener) {
		// productName is ignored, and sdkVersion is passed on as the single-argument form's only
		// string.
		getHighestVersion(sdkVersion, completionListener);
	}

	@Override
	public String getLatestCachedModelDataBuildInfo(String productName) {
		return getLatestCachedModelDataBuildInfo();
	}

	@Override
	public String getLatestCachedModelDataBuildInfo() {
		if (bundleCache != null) {
			return bundleCache.getLatestModelDataBuildInfo("CombinedIDs");
		} else {
			return null;
		}
	}

	@Override
	public void getProject(final String version, final ICompletionListener<File> completionListener) {
		if (completionListener != null) {
			// If no cached file exists for this version, the project is downloaded. The listener
			// receives the file, or else the error, on the UI thread.
			getProjectOrDownload("CombinedIDs", version, false).continueWith(new Continuation<File, Void>() {
				@Override
				public Void then(Task<File> task) {
					completionListener.onComplete(task.getResult(), task.getError());
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	@Override
	public void getProject(String productName, String version, ICompletionListener<File> completionListener) {
		getProject(version, completionListener);
	}

	@Override
	public void getVariant(final String variant, final String version,
			final ICompletionListener<File> completionListener) {
		if (completionListener != null) {
			getVariantOrDownload("CombinedIDs", variant, version, false).continueWith(
					new Continuation<File, Void>() {
						@Override
						public Void then(Task<File> task) {
							completionListener.onComplete(task.getResult(), task.getError());
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
		}
	}

	@Override
	public void getVariant(String productName, String variant, String version, ICompletionListener<File> completionListener) {
		getVariant(variant, version, completionListener);
	}

	private Task<File> getProjectOrDownload(final String project, final String version,
			final boolean userInitiated) {
		// A faulted cache task means a miss, and it triggers the download. On a hit the cached
		// task is returned as it is, so neither a network check nor a request is made.
		return getCachedProject(project, version).continueWithTask(new Continuation<File, Task<File>>() {
			@Override
			public Task<File> then(Task<File> task) {
				if (task.isFaulted()) {
					// If cached project fetch has faulted, then download project
					return downloadProject(project, version, userInitiated);
				}
				// If fetch was successful, then return cached project
				return task;
			}
		});
	}

	private Task<File> getCachedProject(String project, String version) {
		// This runs on the calling thread. A null from the cache becomes a faulted task with an
		// empty Exception, which is used only as a miss signal.
		final File cachedFile = bundleCache.getProject(project, version);
		if (cachedFile == null) {
			return Task.forError(new Exception());
		} else {
			return Task.forResult(cachedFile);
		}
	}

	private Task<File> downloadProject(final String fileName, final String version,
			final boolean userInitiated) {
		// The connectivity check runs in the background, and onSuccessTask skips the request when
		// there is no network. The no-network ProjectProviderException then becomes the result.
		return Task.callInBackground(new NetworkCheckCall<File>())
				.onSuccessTask(new Continuation<File, Task<File>>() {
					@Override
					public Task<File> then(Task<File> task) {
						return new ProjectDownloadCall(fileName, version).execute(userInitiated);
					}
				});
	}

	private Task<File> getVariantOrDownload(final String project, final String variant,
			final String version, final boolean userInitiated) {
		// This follows the same pattern as getProjectOrDownload: a variant that is already cached
		// is returned without touching the network.
		return getCachedVariant(project, variant, version).continueWithTask(
				new Continuation<File, Task<File>>() {
					@Override
					public Task<File> then(Task<File> task) {
						if (task.isFaulted()) {
							// If cached variant fetch has faulted, then download variant
							return downloadVariant(project, variant, version, userInitiated);
						}
						// If fetch was successful, then return cached variant
						return task;
					}
				});
	}

	private Task<File> getCachedVariant(String project, String variant, String version) {
		File cachedVariant = bundleCache.getVariant(project, variant, version);
		if (cachedVariant == null) {
			return Task.forError(new Exception());
		} else {
			return Task.forResult(cachedVariant);
		}
	}

	private Task<File> downloadVariant(final String project, final String variant,
			final String version, final boolean userInitiated) {
		return Task.callInBackground(new NetworkCheckCall<File>()).onSuccessTask(
				new Continuation<File, Task<File>>() {
					@Override
					public Task<File> then(Task<File> task) {
						return new VariantDownloadCall(project, variant, version).execute(userInitiated);
					}
				});
	}

	/**
	 * Three sources are tried in order: the in-memory map, the server, and then the newest version
	 * in the bundle cache. Whichever value succeeds is written to the in-memory map by the final
	 * onSuccess, including a value read from the disk cache.
	 */
	public Task<String> getHighestVersionAsync(final String project, final String version,
			final boolean userInitiated) {
		// First try fetching the highest version from the in-memory cache
		return getCachedHighestVersion(project, version).continueWithTask(
				new Continuation<String, Task<String>>() {
					@Override
					public Task<String> then(Task<String> task) {
						if (task.isFaulted()) {
							// If cached version fetch has faulted, then make a request to download
							// highest version
							return downloadHighestVersion(project, version, userInitiated);
						}
						// If fetch was successful, then return result from cache
						return task;
					}
				}).continueWithTask(new Continuation<String, Task<String>>() {
			@Override
			public Task<String> then(Task<String> task) {
				if (task.isFaulted()) {
					// Cached and downloaded version both have faulted, then use version found in disk
					// cache
					return useCachedVersion(project, version, task);
				}
				// If either versions were fetched successfully then return fetched version
				return task;
			}
		}).onSuccess(new Continuation<String, String>() {
			@Override
			public String then(Task<String> task) throws Exception {
				String ver = task.getResult();
				rememberVersion(project, version, ver);
				return ver;
			}
		});
	}

	private Task<String> downloadHighestVersion(String project, String version, boolean userInitiated) {
		return Task.callInBackground(new NetworkCheckCall<String>())
				.onSuccessTask(new Continuation<String, Task<String>>() {
					@Override
					public Task<String> then(Task<String> task) {
						// The version argument becomes the sdkVersion query parameter of the
						// GetHighestVersion request.
						return new VersionFetchCall(project, version).execute(userInitiated);
					}
				});
	}

	private Task<String> getCachedHighestVersion(final String project, final String version) {
		return Task.callInBackground(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String ver = null;
				// The whole lookup is synchronized because rememberVersion may be inserting at the
				// same moment from another task's thread.
				synchronized (versionCache) {
					Map<String, String> versionMap = versionCache.get(project);
					if (versionMap != null) {
						ver = versionMap.get(version);
					}
				}
				if (ver == null) {
					throw new Exception();
				} else {
					return ver;
				}
			}
		});
	}

	private Task<String> useCachedVersion(String project, String version, final Task<String> task) {
		String cachedVersion = bundleCache.getLatestVersionForProject(project);
		if (StringUtils.isEmpty(cachedVersion)) {
			// No version in the disk cache, keep the faulted task
			return task;
		}
		return Task.forResult(cachedVersion);
	}

	private void rememberVersion(String project, String version, String highestVersion) {
		synchronized (versionCache) {
			// An entry is added only for a project with no map yet, so each project keeps the
			// first version key it remembers. For example, after (P, "1.0") is stored, a later (P,
			// "2.0") finds the map, misses the key, downloads, and is not stored here.
			if (!StringUtils.isEmpty(highestVersion) && !versionCache.containsKey(project)) {
				Map<String, String> versionMap = new HashMap<>(1);
				versionMap.put(version, highestVersion);
				versionCache.put(project, versionMap);
			}
		}
	}

	private Request buildRequest(HttpUrl url) {
		// The request asks for JSON and for an unencoded body, so the bytes that are read are the
		// exact payload copied into the MemoryFile.
		return new Request.Builder().url(url)
				.addHeader("Accept", "application/json")
				.addHeader("Accept-Encoding", "identity")
				.build();
	}

	private HttpUrl buildHighestVersionUrl(String project, String sdkVersion) {
		return newApiUrlBuilder(GET_HIGHEST_VERSION).addQueryParameter(PROJECT_PARAM, project)
				.addQueryParameter(SDK_VERSION_PARAM, sdkVersion)
				.build();
	}

	private HttpUrl buildProjectUrl(String project, String version) {
		return newApiUrlBuilder(GET_PROJECT).addQueryParameter(PROJECT_PARAM, project)
				.addQueryParameter(VERSION_PARAM, version)
				.build();
	}

	private HttpUrl buildVariantUrl(String project, String variant, String version) {
		return newApiUrlBuilder(GET_VARIANT).addQueryParameter(PROJECT_PARAM, project)
				.addQueryParameter(VARIANT_PARAM, variant)
				.addQueryParameter(VERSION_PARAM, version)
				.build();
	}

	private HttpUrl.Builder newApiUrlBuilder(String api) {
		// The parse result cannot be null here because the constructor already rejected a baseUrl
		// that HttpUrl cannot parse.
		return HttpUrl.parse(baseUrl).newBuilder().addPathSegment(api);
	}

	private String[] readVariantsList(File project) throws IOException {
		// The list sits inside the cached project directory and must hold a JSON array of strings,
		// each of them a variant name.
		File variantsFile = new File(project, VERSIONS_LIST_FILE);
		try (InputStream stream = new FileInputStream(variantsFile)) {
			String json = IOUtils.toString(stream, StandardCharsets.UTF_8);
			return new Gson().getAdapter(String[].class).fromJson(json);
		}
	}

	/**
	 * Only calls started with userInitiated set to true are in activeCalls. The copy-on-write list
	 * lets each cancelled call remove itself while this loop is iterating.
	 */
	public void cancelLoadAllVariants() {
		for (ProjectCall call : activeCalls) {
			call.cancel();
		}
	}

	public String sdkVersion() {
		return SdkVersion.getSdkVersion();
	}

	/**
	 * Holds the user-initiated ProjectCalls that are in flight. A call adds itself in execute and
	 * removes itself when its task completes, including when it is cancelled.
	 */
	private final List<ProjectCall> activeCalls = new CopyOnWriteArrayList<>();

	public void loadAllVariantsForProject(final String project, final ICompletionListener<Void> completion) {
		if (completion != null) {
			final String sdkVersion = sdkVersion();
			// Carries the resolved version from the first continuation to the second. The second
			// needs it for every variant request, but it receives only the project file.
			final Capture<String> highestVersion = new Capture<>();
			getHighestVersionAsync(project, sdkVersion, true).onSuccessTask(new Continuation<String, Task<File>>() {
				@Override
				public Task<File> then(Task<String> task) {
					highestVersion.set(task.getResult());
					return getProjectOrDownload(project, task.getResult(), true);
				}
			}).onSuccessTask(new Continuation<File, Task<Void>>() {
				@Override
				public Task<Void> then(Task<File> task) throws Exception {
					String version = highestVersion.get();
					File projectPath = task.getResult();
					// An IOException here, from a missing or bad list file, faults the chain. That
					// fault then passes through RetryContinuation like a download error.
					String[] variants = readVariantsList(projectPath);

					List<Task<File>> tasks = new ArrayList<>();
					for (String variant : variants) {
						tasks.add(getVariantOrDownload(project, variant, version, true));
					}
					// The variants are fetched in parallel. whenAll completes only after every
					// variant task completes, and with an empty list it completes at once.
					return Task.whenAll(tasks);
				}
			}).continueWithTask(new RetryContinuation<Void>()).continueWith(new Continuation<Void, Void>() {
				@Override
				public Void then(Task<Void> task) {
					// Cancellation from cancelLoadAllVariants reaches the listener as a
					// KMC_EV_CANCEL_OPERATION_SUCCESS error rather than as a null error.
					if (task.isCancelled()) {
						completion.onComplete(null, new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS));
					} else {
						completion.onComplete(null, task.getError());
					}

					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	public void setCertificateValidatorListener(final CertificateValidatorListener certValidatorListener) {
		// LOCK is static and the holder is a singleton, so this rebuilds the one client shared by
		// every provider. This provider's baseUrl decides whether the HTTPS socket factory is set
		// and for which host.
		synchronized (LOCK) {
			HttpClientHolder.getInstance().configure(this.baseUrl, certValidatorListener);
		}
	}

	public void setRequestTimeout(long timeout, TimeUnit unit) {
		synchronized (LOCK) {
			HttpClientHolder.getInstance().setTimeout(timeout, unit);
		}
	}

	private static final Object LOCK = new Object();

	@Injected
	public static class HttpClientHolder {
		/**
		 * A single process-wide instance; every ProjectCall takes its client from it when execute
		 * runs.
		 */
		private static HttpClientHolder instance;
		private static final long DEFAULT_TIMEOUT = 10;
		private static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;

		OkHttpClient client;
		CertificateValidatorListener certificateListener;
		String url;
		long timeout;
		TimeUnit timeUnit;

		public void setTimeout(long timeout, TimeUnit unit) {
			// Keeps the current URL and certificate listener and changes only the three timeouts.
			configure(timeout, unit, this.url, certificateListener);
		}

		public void configure(String url, CertificateValidatorListener certValidatorListener) {
			configure(this.timeout, this.timeUnit, url, certValidatorListener);
		}

		private void configure(long timeout, TimeUnit unit, String url,
				CertificateValidatorListener certValidatorListener) {
			// A new client is built on every configure call. Requests that have already started
			// keep the old client, because execute reads the client field at call time.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(timeout, unit);
			builder.readTimeout(timeout, unit);
			builder.writeTimeout(timeout, unit);

			// A custom SSL socket factory is set only when both a listener and a URL are present
			// and the scheme is HTTPS. Otherwise OkHttp's default TLS setup is used.
			if (certValidatorListener != null && url != null) {
				try {
					URL target = new URL(url);
					if (target.getProtocol().equalsIgnoreCase("https")) {
						builder.sslSocketFactory(certValidatorListener.getSSLSocketFactory(target.getHost()));
					}
				} catch (Exception e) {
					// Any failure is rethrown as a ProjectProviderException. Because the field
					// assignments come later, the previous client and settings stay in place.
					throw new ProjectProviderException(e);
				}
			}
			client = builder.build();
			this.timeout = timeout;
			this.timeUnit = unit;
			this.url = url;
			this.certificateListener = certValidatorListener;
		}

		private HttpClientHolder(long timeout, TimeUnit unit, String url,
				CertificateValidatorListener certValidatorListener) {
			configure(timeout, unit, url, certValidatorListener);
		}

		public static synchronized HttpClientHolder getInstance() {
			if (instance == null) {
				// The first client uses a 10-second timeout for each of connect, read and write,
				// with no URL and no certificate listener.
				instance = new HttpClientHolder(DEFAULT_TIMEOUT, DEFAULT_UNIT, null, null);
			}
			return instance;
		}
	}

	@Injected
	public static class Error {
		public String message;
		public String Message;
	}

	public class VersionFetchCall extends ProjectCall<String> {
		public VersionFetchCall(String project, String version) {
			super(buildRequest(buildHighestVersionUrl(project, version)));
		}

		@Override
		public String parse(InputStream response) throws IOException {
			return readVersion(response);
		}

		public String readVersion(InputStream response) throws IOException {
			// All double quotes are removed from the raw body. For example, a JSON string body
			// "\"3.2.1\"" becomes 3.2.1.
			return IOUtils.toString(response, StandardCharsets.UTF_8).replace("\"", "");
		}
	}

	public class ProjectDownloadCall extends ProjectCall<File> {
		private final String projectName;

		private final String version;

		public ProjectDownloadCall(String projectName, String version) {
			super(buildRequest(buildProjectUrl(projectName, version)));
			this.projectName = projectName;
			this.version = version;
		}

		@Override
		public File parse(InputStream inputStream) {
			return cacheProject(inputStream);
		}

		public File cacheProject(InputStream inputStream) {
			// The MemoryFile stream is wrapped as a zip bundle and stored under the project name
			// and version. The cache's returned file becomes the task result.
			return bundleCache.cacheProject(projectName, new ZipInputStreamBundle(inputStream), version);
		}
	}

	public class VariantDownloadCall extends ProjectCall<File> {
		private final String projectName;

		private final String version;

		private final String variant;

		public VariantDownloadCall(String projectName, String variant, String version) {
			super(buildRequest(buildVariantUrl(projectName, variant, version)));
			this.projectName = projectName;
			this.variant = variant;
			this.version = version;
		}

		@Override
		public File parse(InputStream inputStream) {
			return cacheVariant(inputStream);
		}

		public File cacheVariant(InputStream inputStream) {
			// This works like ProjectDownloadCall.cacheProject, but the bundle is stored under the
			// project, the variant name and the version.
			return bundleCache.cacheVariant(this.projectName, this.variant, new ZipInputStreamBundle(
					inputStream), this.version);
		}
	}

	public abstract class ProjectCall<T> implements Callback {
		private Call call;

		/**
		 * Completed only through the trySet methods, so after a cancel any later response or
		 * failure is ignored.
		 */
		private final Task.TaskCompletionSource completion = Task.create();

		private final Request request;

		public ProjectCall(Request request) {
			this.request = request;
		}

		public abstract T parse(InputStream response) throws IOException;

		public Task<T> execute(boolean userInitiated) {
			// The client is taken from the singleton now, so a client reconfigured later does not
			// affect a request that is already in flight.
			call = HttpClientHolder.getInstance().client.newCall(request);
			call.enqueue(this);
			if (userInitiated) {
				activeCalls.add(this);
			}
			// The remove runs when the call ends in any state. RetryContinuation then checks
			// connectivity again on a fault before passing the error on.
			return completion.getTask().continueWithTask(new Continuation<T, Task<T>>() {
				@Override
				public Task<T> then(Task<T> task) {
					activeCalls.remove(ProjectCall.this);
					return task;
				}
			}).continueWithTask(new RetryContinuation<T>());
		}

		public void cancel() {
			// The task is marked cancelled before the HTTP call is cancelled, so the resulting
			// onFailure cannot replace the cancellation with an error. call is non-null here for
			// any entry in activeCalls, because execute sets it before adding.
			completion.trySetCancelled();
			call.cancel();
		}

		@Override
		public void onFailure(Call call, IOException e) {
			ProjectProviderException exception = new ProjectProviderException(e);
			fail(exception);
		}

		@Override
		public void onResponse(Call call, Response response) {
			MemoryFile file = null;
			try (ResponseBody body = response.body()) {
				// Any status other than 200 is treated as an error whose body is an Error JSON.
				// For example, {"Message":"x"} produces "x", and the lowercase field wins when
				// both are present. A body that is not JSON throws and is caught below.
				if (response.code() != 200) {
					// server error
					Error error = new Gson().getAdapter(Error.class).fromJson(body.string());
					String message;
					if (!StringUtils.isEmpty(error.message)) {
						message = error.message;
					} else if (!StringUtils.isEmpty(error.Message)) {
						message = error.Message;
					} else {
						message = unparsableMessage;
					}

					fail(new ProjectProviderException(message));
				} else {
					// Server response is successful
					String name = UUID.randomUUID().toString();
					// The size is cast to int before it is used for the MemoryFile. An unknown
					// length is taken from the body read into memory.
					byte[] data = null;
					// A length of -1 means unknown. In that case the whole body is read into
					// memory first, and its array length sizes the MemoryFile exactly.
					int size = (int) body.contentLength();
					if (size < 0) {
						data = body.bytes();
						size = data.length;
					}
					file = new MemoryFile(name, size);
					try (OutputStream outputStream = file.getOutputStream()) {
						if (data != null) {
							outputStream.write(data);
						} else {
							IOUtils.copy(body.byteStream(), outputStream);
						}
						// parse must consume the stream here, because the finally block closes the
						// MemoryFile as soon as this block exits.
						T result = parse(file.getInputStream());
						completion.trySetResult(result);
					}
				}
			} catch (Exception ex) {
				// Any failure while reading, buffering or parsing, including a parse exception
				// from the error body, is wrapped and reported as the task's error.
				fail(new ProjectProviderException(ex));
			} finally {
				if (file != null) {
					file.close();
				}
			}
		}

		private void fail(ProjectProviderException exception) {
			completion.trySetError(exception);
		}
	}

	/**
	 * On failure, checks connectivity again after a short delay so that a lost connection
	 * is reported as such; otherwise the original error is passed on.
	 */
	public class RetryContinuation<T> implements Continuation<T, Task<T>> {
		/**
		 * The constructor is private, but the inner class is reachable inside this provider, where
		 * every chain creates its own instance.
		 */
		private RetryContinuation() {
		}

		@Override
		public Task<T> then(Task<T> task) {
			// Only faults are handled, so successful and cancelled tasks pass through unchanged.
			if (task.isFaulted()) {
				final Exception exception = task.getError();
				return Task.callInBackground(new NetworkCheckCall<Void>())
						.onSuccessTask(new Continuation<Void, Task<Void>>() {
							@Override
							public Task<Void> then(Task<Void> task) {
								// Bolts' delay is in milliseconds, so the second connectivity
								// check runs about 20 ms after the first. If either check fails,
								// the no-network error replaces the original one.
								return Task.delay(20);
							}
						})
						.onSuccessTask(new Continuation<Void, Task<Void>>() {
							@Override
							public Task<Void> then(Task<Void> task) {
								return Task.callInBackground(new NetworkCheckCall<Void>());
							}
						})
						.onSuccessTask(new Continuation<Void, Task<T>>() {
							@Override
							public Task<T> then(Task<Void> task) {
								// Both checks passed, so the saved original exception is raised
								// again, and the request is not repeated.
								return Task.forError(exception);
							}
						});
			}
			return task;
		}
	}

	/**
	 * Fails with the no-network message when there is no active connection.
	 */
	public class NetworkCheckCall<T> implements Callable<T> {
		private NetworkCheckCall() {
		}

		@Override
		public T call() {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A connection that is still being set up counts as available. The method returns null
			// on success, so its result value is never meaningful.
			if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
				throw new ProjectProviderException(noNetworkMessage);
			}
			return null;
		}
	}
}
