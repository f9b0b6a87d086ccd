/*
 * Builds a bill deserializer by calling the module's getIBillDeserializerKta method. Each get()
 * asks the context and extractor providers for fresh values, hands them to the module, and refuses
 * a null result. The create method and the constructor only store the providers.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BillCaptureModule_GetIBillDeserializerKtaFactory implements Factory
{
    private final BillCaptureModule module;
    private final Provider context;
    private final Provider extractor;

    public BillCaptureModule_GetIBillDeserializerKtaFactory(BillCaptureModule module,
                                                            Provider context,
                                                            Provider extractor)
    {
        this.module = module;
        this.context = context;
        this.extractor = extractor;
    }

    /**
     * Although this factory is for the Kta method, its extractor is cast to RttiBillExtractor, the
     * same type the Rtti factory uses.
     */
    @Override
    public IBillDeserializer get()
    {
        return getIBillDeserializerKta(
            this.module,
            (Context) context.get(),
            (RttiBillExtractor) extractor.get());
    }

    public static BillCaptureModule_GetIBillDeserializerKtaFactory create(BillCaptureModule module,
            Provider context,
            Provider extractor)
    {
        return new BillCaptureModule_GetIBillDeserializerKtaFactory(module, context, extractor);
    }

    /**
     * Static so callers can run the module method with values they already hold; a null return
     * throws a NullPointerException from checkNotNullFromProvides.
     */
    public static IBillDeserializer getIBillDeserializerKta(BillCaptureModule instance,
                                                            Context context,
                                                            RttiBillExtractor extractor)
    {
        return (IBillDeserializer) Preconditions.checkNotNullFromProvides(
            instance.getIBillDeserializerKta(context, extractor));
    }
}
