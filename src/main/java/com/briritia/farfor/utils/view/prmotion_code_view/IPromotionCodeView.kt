/*
 * Contract for promotion-code views: displayed text, highlight state and active state.
 */
package com.briritia.farfor.utils.view.prmotion_code_view

interface IPromotionCodeView {
    var text: String
    var highligted: Boolean
    var active: Boolean
}
