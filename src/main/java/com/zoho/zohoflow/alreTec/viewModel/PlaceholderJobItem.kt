/*
 * Empty header row marking the loading slot at the list's end.
 */
package com.zoho.zohoflow.alreTec.viewModel

import app.contacts.HeaderItem

class PlaceholderJobItem : HeaderItem
