package com.raldevio.android.api.network.models.udm

/**
 * Key under which an annotation's category is stored or looked up.
 */
const val ANNOTATION_CATEGORY_KEY = "category"
