/*
 * Builds and caches one object graph per Context. getInjector looks the context up in a static map
 * and, on a miss, constructs an Injector whose constructor wires memoized providers for the bus,
 * camera device, camera view, capture controller, orientation sensor and image storage. The inject
 * overloads and getters then fill activities, views and extractors from those providers. Memoized
 * objects are shared by everything one injector builds, while objects made with new inside these
 * methods are made afresh on each call. Every injector gets the one static SdkComponent, and every
 * KTA extractor an injector builds gets that injector's session id.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.DetectionModule;
import com.cyvaren.kmc.ken.engines.DetectionModule_GetForcedDocumentDetectorFactory;
import com.cyvaren.kmc.ken.engines.DocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.ForcedGpuDocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.ForcedIsgDocumentDetector_Factory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetCombinedDocumentDetectionFactory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetDocumentDetectorFactory;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule_GetForcedDocumentDetectionFactory;
import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyForcedEdgeDetection;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.camera.CameraWrapper;
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInitAndBusRegister;
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInjector;
import com.cyvaren.mobile.sdk._internal.impl.DisplayOrientationListenerFactory;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureController;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureControllerFactory;
import com.cyvaren.mobile.sdk._internal.impl.ImageOptionsStoreFactory;
import com.cyvaren.mobile.sdk._internal.impl.PeriodicViewInvalidatorFactory;
import com.cyvaren.mobile.sdk._internal.impl.RealtimeVideoForwarderFactory;
import com.cyvaren.mobile.sdk._internal.impl.SafeBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusStatistics;
import com.cyvaren.mobile.sdk._internal.view.ViewRefresher;
import com.cyvaren.mobile.sdk.capture.CameraPreviewFactory;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk._internal.dagger.ImageStorageFactory;
import com.cyvaren.mobile.sdk.orientation.OrientationSensor;
import com.cyvaren.mobile.sdk.orientation.OrientationSensorFactory;
import com.cyvaren.mobile.sdk.view.CameraView;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetExtractionParametersFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIBillDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIBillDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractor;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.KtaBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.*;
import com.cyvaren.mobile.sdk.capture.id.*;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.capture.passport.*;
import com.cyvaren.mobile.sdk.detection.DetectionAdapter;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCache;
import com.cyvaren.mobile.sdk.isg.IsgEngine;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.presenter.Presenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import java.util.Map;
import java.util.WeakHashMap;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The SDK's component, one per context (a capture screen): it creates the factories over its
 * modules and hands out what the SDK's activities and views inject. The bus and the components
 * that register on it are made once per component; the SDK's module (its image storage) is one
 * for the process, so that one screen finds the images another stored.
 */
public class Injector {
    /**
     * Keyed by the context passed to getInjector. All reads and writes happen under the Injector
     * class monitor, either through the static synchronized getInjector or through the
     * synchronized block in the lifecycle observer.
     */
    private static final Map<Context, Injector> injectors = new WeakHashMap<>();
    /**
     * One instance for the process, passed into every injector's constructor, so each injector's
     * image storage is built over the same SdkComponent.
     */
    private static final SdkComponent sdkComponent = new SdkComponent();

    private final Provider<SafeBus> busProvider;
    private final Provider<ImageCaptureController> imageCaptureControllerProvider;
    private final Provider<OrientationSensor> orientationSensorProvider;
    private final Provider<IImageStorage> imageStorageProvider;
    private final MembersInjector<ComponentsInitAndBusRegister> componentsInjector;
    private final Provider<CameraView> cameraViewProvider;
    private final Context context;
    private final Provider<Object> contextProvider;
    /**
     * Each injector owns one instance of each module and passes it to the generated module
     * factories in the methods below.
     */
    private final DetectionModule detectionModule = new DetectionModule();
    private final GpuDetectionModule gpuDetectionModule = new GpuDetectionModule();
    private final CheckCaptureModule checkCaptureModule = new CheckCaptureModule();
    private final IdCaptureModule idCaptureModule = new IdCaptureModule();
    private final BillCaptureModule billCaptureModule = new BillCaptureModule();
    /**
     * Shared by every RTTI and KTA extractor this injector builds; it turns an Image into JPEG
     * bytes through jpeg below.
     */
    private final IImageToByteArray imageToJpeg = Injector::jpeg;
    /** The KTA session of this component's extractions. */
    private final IKtaSessionIdProviderFactory ktaSession;

    /**
     * Returns the cached injector for this exact context, or builds, registers and returns a new
     * one. A second call with the same context returns the same object, so its memoized providers
     * are shared.
     */
    public static synchronized Injector getInjector(Context context) {
        Injector injector = injectors.get(context);
        if (injector == null) {
            // Runs only when a new injector is made, never on a cache hit.
            AppContextProvider.setContext(context);
            injector = new Injector(new AndroidModule(context), sdkComponent);
            injectors.put(context, injector);
            // The injector holds its context, so a screen's entry is dropped when the screen is
            // destroyed; until then the screen gets this same injector.
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    // The observer is added once per new injector. The owner it receives is this
                    // context, so the removal deletes exactly the entry put above. A context that
                    // is not a LifecycleOwner gets no observer, so nothing here removes its entry.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The lambda runs outside getInjector, so it takes the same monitor as the
                        // static synchronized method to keep map access serialized with it.
                        synchronized (Injector.class) {
                            injectors.remove(owner);
                        }
                    }
                });
            }
        }
        return injector;
    }

    /**
     * Wires the providers in dependency order: the bus and camera device come first, because the
     * camera view, capture controller, orientation sensor and components injector all draw from
     * them. DoubleCheck.provider memoizes, so each wrapped provider builds its object on the first
     * get and returns that object afterwards. The unchecked casts only fit method references to
     * the Provider types the factories take.
     */
    @SuppressWarnings("unchecked")
    Injector(AndroidModule androidModule, SdkComponent sdkComponent) {
        // A provider view of the module's context, for the generated factories that take
        // Provider<Object>; this.context keeps the same object directly.
        Provider<Object> context = androidModule::provideContext;
        this.context = androidModule.provideContext();
        contextProvider = context;
        // One random id per injector, fixed at construction. Every KTA extractor built here reads
        // it through ktaSession, so all of them report the same id until a new injector is made.
        String ktaSessionId = UUID.randomUUID().toString();
        ktaSession = () -> ktaSessionId;
        busProvider = DoubleCheck.provider((Provider<SafeBus>) androidModule::provideBus);
        // Kept local but shared: the same memoized CameraDevice goes into the camera view and into
        // the components injector, so both use one device object.
        Provider<CameraDevice> cameraDeviceProvider = DoubleCheck.provider((Provider<CameraDevice>) CameraDevice::new);
        // Built on its first get with this injector's bus and camera device; later gets return
        // that same view.
        cameraViewProvider = DoubleCheck.provider((Provider<CameraView>) () -> new CameraView(this.context, busProvider.get(), cameraDeviceProvider.get()));
        imageCaptureControllerProvider = DoubleCheck.provider(ImageCaptureControllerFactory.createFromProvider(busProvider));
        orientationSensorProvider = DoubleCheck.provider(OrientationSensorFactory.of(busProvider, (Provider<Object>) androidModule::provideSensorManager));
        // Memoized per injector, over the process-wide sdkComponent.
        imageStorageProvider = DoubleCheck.provider(ImageStorageFactory.create(sdkComponent));
        // The video forwarder, display orientation listener and focus statistics are memoized here
        // but reached only through the members injector. The capture controller, camera view and
        // orientation sensor are the same providers the getters below use, so injected fields and
        // getter results are the same objects.
        componentsInjector = ComponentsInjector.create(
                imageCaptureControllerProvider,
                DoubleCheck.provider(RealtimeVideoForwarderFactory.createFromProvider(busProvider)),
                DoubleCheck.provider(DisplayOrientationListenerFactory.create(context, (Provider<Object>) androidModule::provideWindowManager, busProvider)),
                cameraViewProvider,
                orientationSensorProvider,
                cameraDeviceProvider,
                DoubleCheck.provider((Provider<FocusStatistics>) FocusStatistics::new));
    }

    /** Creates the components that work over the bus (capture, video, orientation) and keeps them. */
    public void inject(ComponentsInitAndBusRegister instance) {
        // Sets the fields of instance from the constructor's providers; two instances injected by
        // the same injector receive the same memoized objects.
        componentsInjector.injectMembers(instance);
    }

    public SafeBus getBus() {
        return busProvider.get();
    }

    public ImageCaptureController getImageCaptureController() {
        return imageCaptureControllerProvider.get();
    }

    public OrientationSensor getOrientationSensor() {
        return orientationSensorProvider.get();
    }

    public CameraWrapper getCameraWrapper() {
        // Not memoized by this injector: each call goes to the process-wide CameraPreviewFactory.
        return CameraPreviewFactory.getInstance().createController();
    }

    /**
     * Goes through the process-wide ImageOptionsStoreFactory instance rather than a provider of
     * this injector.
     */
    public ImageOptions getImageOptions() {
        return ImageOptionsStoreFactory.getInstance().getStore();
    }

    public IImageStorage getImageStorage() {
        return imageStorageProvider.get();
    }

    public ViewRefresher getViewRefresher() {
        return PeriodicViewInvalidatorFactory.getInstance().getPeriodicViewInvalidator();
    }

    public CameraView getCameraView() {
        return cameraViewProvider.get();
    }

    /**
     * Compresses at JPEG quality 90 into a fresh stream. When the image has no bitmap, nothing is
     * written and the result is an empty array rather than null.
     */
    private static byte[] jpeg(Image image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = image.getImageBitmap();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }

    private CaptureController newCaptureController() {
        // Returns a new controller per call with a fresh StringIdGenerator, but over this
        // injector's one bus and image storage.
        return new CaptureController(getBus(), getImageStorage(), getImageOptions(), new StringIdGenerator());
    }

    /** The fields every capture screen inherits. */
    private void injectCapture(CaptureActivity activity) {
        // Each call builds a new permission checker, capture controller, buttons bar and id
        // generator; only the image storage comes from this injector's memoized provider.
        CaptureActivity_MembersInjector.inject_permissionChecker(activity, new PermissionChecker());
        CaptureActivity_MembersInjector.inject_imageStorage(activity, getImageStorage());
        CaptureActivity_MembersInjector.inject_imageParamsStore(activity, getImageOptions());
        CaptureActivity_MembersInjector.inject_captureController(activity, newCaptureController());
        CaptureActivity_MembersInjector.inject_buttonsBarView(activity, new ButtonsBarView(context));
        CaptureActivity_MembersInjector.inject_stringIdGenerator(activity, new StringIdGenerator());
    }

    public void inject(BillCaptureActivity activity) {
        // Hands the members injector providers rather than objects. Each field it fills gets a new
        // object from a lambda or constructor reference, except the storage, which is the memoized
        // one.
        BillCaptureActivity_MembersInjector.create(PermissionChecker::new, imageStorageProvider, this::getImageOptions,
                this::newCaptureController, () -> new ButtonsBarView(context), StringIdGenerator::new,
                () -> new DetectionAdapter(DocumentDetector_Factory.create(contextProvider)),
                () -> new DocumentBaseOverlayView(context)).injectMembers(activity);
    }

    public void inject(CheckCaptureActivity activity) {
        // Fills the base capture fields first, then the check-specific ones. The presenter wraps a
        // CheckDetector for this context, taken from the module's factory with a single get.
        injectCapture(activity);
        CheckCaptureActivity_MembersInjector.inject_presenter(activity, new Presenter(
                CheckCaptureModule_GetICheckDetectorFactory.create(checkCaptureModule, () -> new CheckDetector(context)).get()));
        // The same memoized storage that injectCapture already set on the base field.
        CheckCaptureActivity_MembersInjector.inject_imageStorage(activity, getImageStorage());
        CheckCaptureActivity_MembersInjector.inject_overlayView(activity, new DocumentBaseOverlayView(context));
    }

    public void inject(CheckExtractActivity activity) {
        // Each get of these providers constructs a new extractor over the shared JPEG converter;
        // the KTA one also carries this injector's session id.
        Provider<Object> rttiServer = () -> new RttiCheckExtractor(imageToJpeg);
        Provider<Object> ktaServer = () -> new KtaCheckExtractor(ktaSession, imageToJpeg);
        CheckCaptureModule module = checkCaptureModule;
        CheckExtractActivity_MembersInjector.create(imageStorageProvider, () -> new ButtonsBarView(context), this::getImageOptions,
                CheckExtractor_Factory.create(
                        CheckCaptureModule_GetUriRttiFactory.create(module),
                        CheckCaptureModule_GetIExtractionServerRttiFactory.create(module, rttiServer),
                        CheckCaptureModule_GetICheckDeserializerRttiFactory.create(module, contextProvider, rttiServer),
                        CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(module, CheckCaptureModule_RttiExceptionResponseDeserializer_Factory.create()),
                        CheckCaptureModule_GetUriKtaFactory.create(module),
                        CheckCaptureModule_GetIExtractionServerKtaFactory.create(module, ktaServer),
                        CheckCaptureModule_GetICheckDeserializerKtaFactory.create(module, contextProvider, rttiServer),
                        CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(module, CheckCaptureModule_KtaExceptionResponseDeserializer_Factory.create())))
                .injectMembers(activity);
    }

    /** No on-device ID engine is in this build: its server and deserializer are none. */
    public void inject(IdExtractActivity activity) {
        // The casts make each new RttiExtractor or KtaExtractor, and each new JSON helper, serve
        // as the server or deserializer interface the factory expects. A new one is created on
        // every provider get.
        IdExtractActivity_MembersInjector.create(imageStorageProvider, () -> new ButtonsBarView(context), this::getImageOptions,
                IdExtractor_Factory.create(
                        IdCaptureModule_GetUriRttiFactory.create(idCaptureModule),
                        () -> (IIdExtractionServer) new RttiExtractor(imageToJpeg)::extract,
                        () -> (IIdDeserializer) new RttiJsonExactionHelper()::getFields,
                        IdCaptureModule_RttiExceptionResponseDeserializer_Factory.create(),
                        IdCaptureModule_GetUriKtaFactory.create(idCaptureModule),
                        () -> (IIdExtractionServer) new KtaExtractor(ktaSession, imageToJpeg)::extract,
                        () -> (IIdDeserializer) new KtaJsonExactionHelper()::getFields,
                        IdCaptureModule_KtaExceptionResponseDeserializer_Factory.create(),
                        () -> null, () -> null,
                        IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory.create()))
                .injectMembers(activity);
    }

    /** A passport's extractor, on the ID servers; no on-device engine is in this build. */
    public PassportExtractor getPassportExtractor() {
        // Builds a new factory on every call and takes one extractor from it with get.
        return PassportExtractor_Factory.create(
                () -> IdCaptureModule_GetUriRttiFactory.create(idCaptureModule).get(),
                RttiPassportExtractor_Factory.create(() -> imageToJpeg)::get,
                () -> {
                    // Sets the JSON helper on the passport before returning it, so the
                    // deserializer is complete when the factory receives it.
                    RttiJsonPassport passport = new RttiJsonPassport();
                    RttiJsonPassport_MembersInjector.inject_jsonExactionHelper(passport, new RttiJsonExactionHelper());
                    return passport;
                },
                () -> new IdCaptureModule.RttiExceptionResponseDeserializer(),
                () -> IdCaptureModule_GetUriKtaFactory.create(idCaptureModule).get(),
                () -> new KtaExtractor(ktaSession, imageToJpeg),
                () -> new KtaJsonExactionHelper()::getFields,
                () -> new IdCaptureModule.KtaExceptionResponseDeserializer(),
                () -> null, () -> null,
                () -> new IdCaptureModule.OnDeviceExceptionResponseDeserializer()).get();
    }

    /** A bill's extractor, on the RTTI and KTA servers that their settings give. */
    public BillExtractor getBillExtractor() {
        // The method reference turns the factory's get into the Provider<Object> that the RTTI
        // deserializer factory takes; the same provider also yields the extractor passed straight
        // in below.
        Provider<Object> rtti = RttiBillExtractor_Factory.create(() -> imageToJpeg)::get;
        // Reads both server URLs from system properties on each call, using an empty string when a
        // property is unset; both error deserializers come from the check module.
        return new BillExtractor(System.getProperty(RttiExtractor.URL_PROPERTY, ""), (RttiBillExtractor) rtti.get(),
                BillCaptureModule_GetIBillDeserializerRttiFactory.create(billCaptureModule, contextProvider, rtti).get(),
                new CheckCaptureModule.RttiExceptionResponseDeserializer(),
                System.getProperty(KtaExtractor.URL_PROPERTY, ""), KtaBillExtractor_Factory.create(() -> ktaSession, () -> imageToJpeg).get(),
                BillCaptureModule_GetIBillDeserializerKtaFactory.create(billCaptureModule, contextProvider, rtti).get(),
                new CheckCaptureModule.KtaExceptionResponseDeserializer());
    }

    public void inject(BillWorkflowActivity activity) {
        // The members injector makes new parameter objects through constructor references each
        // time it asks; the bill module supplies the extraction parameters.
        BillWorkflowActivity_MembersInjector.create(BillParameters_Factory.create(
                BillCaptureModule_GetExtractionParametersFactory.create(billCaptureModule, ExtractionParameters::new),
                LookAndFeelParameters::new, ProcessingParameters::new)).injectMembers(activity);
    }

    public void inject(PassportWorkflowActivity activity) {
        // Unlike the bill screen, this takes the extraction parameters straight from the
        // constructor, not through a module factory.
        PassportWorkflowActivity_MembersInjector.create(PassportParameters_Factory.create(
                ExtractionParameters::new, LookAndFeelParameters::new, ProcessingParameters::new)::get).injectMembers(activity);
    }

    public void inject(ServerProjectProvider provider) {
        // Keeps the bundle cache in a bundles folder under the context's cache directory; the
        // connectivity manager is looked up from the same context.
        ServerProjectProvider_MembersInjector.injectBundleCache(provider, new BundleCache(new File(context.getCacheDir(), "bundles")));
        ServerProjectProvider_MembersInjector.injectConnectivityManager(provider, (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** The ISG detector, unless the engine can't be had; then the GPU one. */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getIsgDocumentDetector() {
        // Gives the forced ISG and forced GPU detectors to the module factory as providers; the
        // single get returns the one it picks.
        return DetectionModule_GetForcedDocumentDetectorFactory.create(detectionModule,
                ForcedIsgDocumentDetector_Factory.create(IsgEngine::new),
                ForcedGpuDocumentDetector_Factory.create(contextProvider,
                        GpuDetectionModule_GetForcedDocumentDetectionFactory.create(gpuDetectionModule, GPUStrategyForcedEdgeDetection::new))).get();
    }

    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getGpuDocumentDetector() {
        // The combined edge strategy is obtained inside the lambda, so it is made only when the
        // module factory asks for the detector, and it is bound to this injector's context.
        return GpuDetectionModule_GetDocumentDetectorFactory.create(gpuDetectionModule, () -> new GpuDocumentDetector(context,
                GpuDetectionModule_GetCombinedDocumentDetectionFactory.create(gpuDetectionModule, GPUStrategyCombinedEdgeDetection::new).get())).get();
    }
}
