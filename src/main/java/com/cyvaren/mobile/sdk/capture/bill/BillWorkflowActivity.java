package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/** The bill workflow's screen: the component gives it its parameters. */
public class BillWorkflowActivity extends AppCompatActivity {
    IParameters _parameters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }
}
