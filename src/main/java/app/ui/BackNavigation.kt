package app.ui

import androidx.activity.OnBackPressedDispatcher

/** Goes back as the system back button would. */
fun OnBackPressedDispatcher.onBack() = onBackPressed()
