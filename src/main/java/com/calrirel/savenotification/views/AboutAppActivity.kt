/*
 * Shows the app's label and version name, both read from the package manager at runtime.
 */
package com.calrirel.savenotification.views

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrirel.savenotification.R

class AboutAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // loadLabel falls back to the package name when no label is set.
        findViewById<TextView>(R.id.tvAboutName).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.tvVersion).text = packageManager.getPackageInfo(packageName, 0).versionName
    }
}
