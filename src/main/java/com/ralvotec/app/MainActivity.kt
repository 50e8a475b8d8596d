/*
 * Hosts the whole Compose UI in one activity. onCreate installs the splash screen, lets Hilt
 * inject fields inside super.onCreate, turns on edge-to-edge drawing, and then sets the content to
 * the app theme wrapping a full-screen Surface that shows the navigation graph with the injected
 * preferences.
 */
package com.ralvotec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ralvotec.app.data.preferences.UserPreferences
import com.ralvotec.app.presentation.navigation.AppNavGraph
import com.ralvotec.app.presentation.theme.RalvoTecTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Single-Activity host for the entire Compose app.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this during super.onCreate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var prefs: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Splash screen API — must be called before super.onCreate().
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            RalvoTecTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        AppNavGraph(prefs)
                    }
                }
        }
    }
}
