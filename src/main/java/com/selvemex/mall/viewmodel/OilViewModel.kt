/*
 * Holds one OilModel that callers must assign before reading it.
 */
package com.selvemex.mall.viewmodel

import androidx.lifecycle.ViewModel

class OilViewModel : ViewModel() {
    lateinit var oilModel: OilModel

}
