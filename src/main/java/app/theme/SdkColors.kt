/*
 * Holds the SDK palette as Compose colors: two neutrals, six greys, five primary, six secondary
 * and four tertiary slots. As a data class, copy lets a palette override just some slots and keep
 * the rest.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class SdkColors(
  val neutralB: Color,
  val neutralW: Color,
  val grey5: Color,
  val grey4: Color,
  val grey3: Color,
  @get:JvmName("getGrey2") val grey2: Color,
  val grey1: Color,
  val grey0: Color,
  val primary1: Color,
  val primary2: Color,
  val primary3: Color,
  val primary4: Color,
  val primary5: Color,
  val secondary1: Color,
  val secondary2: Color,
  val secondary3: Color,
  val secondary4: Color,
  val secondary5: Color,
  val secondary6: Color,
  val tertiary1: Color,
  val tertiary2: Color,
  val tertiary3: Color,
  val tertiary4: Color
)
