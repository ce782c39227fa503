/*
 * Empty activity that adds nothing to AppCompatActivity's default behavior.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.support.v7.app.AppCompatActivity;

public class UploadActivity extends AppCompatActivity {
}
