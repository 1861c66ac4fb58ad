/*
 * Composes nullable screen parts, such as header, bottom, action, instructions, timer, banner and
 * button, into one parcelable value.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize writes every property, so each nested model type must also be parcelable.
 */
@Parcelize
data class UiModel(
    val bottom: BottomModel?,
    val header: HeaderModel?,
    val action: UiActionModel?,
    val instructions: List<InstructionModel>?,
    val message: String?,
    val timer: TimerModel?,
    val startDate: Date?,
    val nativeButton: NativeButtonModel?,
    val bannerInfo: BannerInfoModel?
) : Parcelable
