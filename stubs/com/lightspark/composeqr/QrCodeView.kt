// Stand-in for com.lightspark:compose-qr-code: its POM imports androidx.compose:compose-bom, which
// Maven Central does not serve, so Maven cannot resolve it. Only what ShareWithQrCodeScreen calls:
// the data is encoded with zxing core and its modules are drawn on a Compose canvas.
package com.lightspark.composeqr

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

enum class DotShape { Square, Circle }

data class QrCodeColors(val background: Color, val foreground: Color)

@Composable
fun QrCodeView(
    data: String,
    modifier: Modifier = Modifier,
    colors: QrCodeColors = QrCodeColors(Color.White, Color.Black),
    dotShape: DotShape = DotShape.Square,
    overlayContent: (@Composable () -> Unit)? = null,
) {
    val matrix = remember(data) { Encoder.encode(data, ErrorCorrectionLevel.M).matrix }
    Box(modifier.aspectRatio(1f).background(colors.background), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val cell = size.width / matrix.width
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix.get(x, y).toInt() != 1) continue
                val topLeft = Offset(x * cell, y * cell)
                when (dotShape) {
                    DotShape.Square -> drawRect(colors.foreground, topLeft, Size(cell, cell))
                    DotShape.Circle -> drawCircle(colors.foreground, cell / 2, topLeft + Offset(cell / 2, cell / 2))
                }
            }
        }
        overlayContent?.invoke()
    }
}
