/*
 * A settings list entry with no fields, so a single shared object serves every use.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

object ContactMeItem : SettingsItem()
