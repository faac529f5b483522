/*
 * Web activity whose behaviour comes wholly from BaseWebActivity; onCreate only defers to the
 * parent.
 */
package com.brisaria.app2;

import web.BaseWebActivity;

import android.os.Bundle;

public class WebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
