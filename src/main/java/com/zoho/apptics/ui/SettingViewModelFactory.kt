/*
 * Builds view models that take a SettingAction, preferring the INSTANCE object of a class looked
 * up by name over the one passed in.
 */
package com.zoho.apptics.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingViewModelFactory(private val settingAction: SettingAction) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val settingActionFromTryCatch = try {
            val name = "com.zoho.apptics.core.SettingActionFake"
            val filed = Class.forName(name).getDeclaredField("INSTANCE")
            filed[null] as SettingAction
        } catch (ex: Exception) {
            settingAction
        }
        return modelClass.getConstructor(SettingAction::class.java).newInstance(settingActionFromTryCatch)
    }
}
