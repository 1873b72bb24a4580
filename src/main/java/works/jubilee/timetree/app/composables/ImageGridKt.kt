/*
 * Lays out a list of images as one square tile with rounded corners, picking the layout from a
 * count: a placeholder for zero, a single image for one, split rows for two to five, and a
 * three-column grid of six tiles for more. The public functions turn URIs or resource ids into
 * ImageDrawer values and all pass through ImageGridFromDrawers to ImageGridImpl, which chooses the
 * layout. The count defaults to the list size but can be passed separately. Each layout reads
 * images by fixed index, so the list must hold at least as many entries as the chosen layout
 * reads: count entries for one to five, six for the grid.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ImageDrawer
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

/**
 * One 2.5.dp gap is shared by rows, columns and grid cells, so every layout spaces its tiles the
 * same way.
 */
internal val gridArrangement = Arrangement.spacedBy(2.5.dp)
private val outerRadius = 12.dp
internal val innerRadius = 4.dp

/**
 * Puts two images in the top row and three in the bottom row. Both rows get weight 1f, so they
 * split the square's height equally, while the top tiles are wider than the bottom ones.
 */
@Composable
private fun ImageGridQuintuple(images: List<ImageDrawer<*>>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(outerRadius))
            .aspectRatio(1f),
        verticalArrangement = gridArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        // In a 200dp square, each row is (200 - 2.5) / 2 = 98.75dp tall.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = gridArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            SingleImage(
                images[0],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[1],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = gridArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            // The three bottom tiles are each (200 - 2 * 2.5) / 3 = 65dp wide in a 200dp square,
            // so they are not square; SingleImage's crop fills them.
            SingleImage(
                images[2],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[3],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[4],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
    }
}

/**
 * Shows one image as the whole square, clipped only by the outer radius, because there are no
 * inner tiles.
 */
@Composable
private fun ImageGridSingle(drawer: ImageDrawer<*>, modifier: Modifier = Modifier) {
    SingleImage(
        drawer, modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(outerRadius))
    )
}

/**
 * Puts two images side by side, each (W - 2.5) / 2 wide and full height, so both tiles are tall
 * rather than square.
 */
@Composable
private fun ImageGridDouble(images: List<ImageDrawer<*>>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(outerRadius))
            .aspectRatio(1f),
        horizontalArrangement = gridArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        SingleImage(
            images[0],
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(innerRadius))
        )
        SingleImage(
            images[1],
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(innerRadius))
        )
    }
}

/**
 * Puts two images side by side on top and one full-width image below, with each of the two rows
 * taking half the height.
 */
@Composable
private fun ImageGridTriple(images: List<ImageDrawer<*>>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(outerRadius))
            .aspectRatio(1f),
        verticalArrangement = gridArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = gridArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            SingleImage(
                images[0],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[1],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        // This image is a direct child of the Column and sits outside any Row, so it spans the
        // full width.
        SingleImage(
            images[2],
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(innerRadius))
        )
    }
}

/**
 * Shown when count is 0, whatever the list holds. The placeholder is made square but is not
 * clipped to rounded corners.
 */
@Composable
private fun NoImage(modifier: Modifier = Modifier) {
    Image(
        imageDrawer = imageDrawerFromResource(DrawableIds.not_found_image),
        modifier = modifier.aspectRatio(1f)
    )
}

/**
 * Each layout sizes and clips this tile. Requesting ContentScale.Crop fills those bounds,
 * including the non-square cells, instead of leaving empty bands.
 */
@Composable
internal fun SingleImage(drawer: ImageDrawer<*>, modifier: Modifier = Modifier) {
    Image(
        drawer,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Turns each Uri into a drawer with imageDrawerFromUrl. The count is passed on unchanged.
 */
@Composable
fun ImageGrid(images: List<Uri>, modifier: Modifier = Modifier, count: Int = images.size) {
    ImageGridFromDrawers(images.map { imageDrawerFromUrl(it) }, modifier, count)
}

/**
 * Both the URI and the resource entry points call this function, so it is the single path into the
 * layout choice.
 */
@Composable
fun ImageGridFromDrawers(
    imageDrawers: List<ImageDrawer.ImageProvider>, modifier: Modifier = Modifier, count: Int = imageDrawers.size
) {
    ImageGridImpl(imageDrawers, modifier, count)
}

/**
 * Turns each drawable resource id into a drawer before laying them out.
 */
@Composable
fun ImageGridFromResource(images: List<Int>, modifier: Modifier = Modifier, count: Int = images.size) {
    ImageGridFromDrawers(images.map { imageDrawerFromResource(it) }, modifier, count)
}

/**
 * Builds the grid for six or more images: a large tile spanning two columns, two stacked tiles
 * beside it, then a row of three. Only images[0] to images[5] are shown, and totalCount is used
 * only for the overlay on the last tile.
 */
@Composable
private fun ImageGridMultiple(images: List<ImageDrawer<*>>, totalCount: Int, modifier: Modifier = Modifier) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(outerRadius)),
        verticalArrangement = gridArrangement,
        horizontalArrangement = gridArrangement,
    ) {
        // The tile spans two of the three columns. At a 300dp width, each column is (300 - 5) / 3
        // ≈ 98.33dp, so this square tile is 2 * 98.33 + 2.5 ≈ 199.17dp on each side.
        item(
            span = { GridItemSpan(2) }
        ) {
            SingleImage(
                images[0],
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        // Two stacked 98.33dp squares plus one 2.5dp gap add up to 199.17dp, which matches the
        // large tile's height. The bottom row then adds 2.5 + 98.33, bringing the total to exactly
        // 300dp, so the grid fills the square.
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = gridArrangement,
                horizontalAlignment = Alignment.Start,
            ) {
                SingleImage(
                    images[1],
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(innerRadius))
                )
                SingleImage(
                    images[2],
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(innerRadius))
                )
            }
        }

        item {
            SingleImage(
                images[3],
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        item {
            SingleImage(
                images[4],
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        // Box draws its children in order, so the dimming layer and the label are stacked on top
        // of the sixth image.
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                SingleImage(
                    images[5],
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(innerRadius))
                )
                // Dim the last tile and show how many images are not displayed
                if (totalCount > 6) {
                    // A 33% black layer, clipped with the same inner radius, darkens the tile so
                    // the white label stays readable while the layer's corners match the image
                    // beneath.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(innerRadius))
                            .background(Color.Black.copy(alpha = 0.33f))
                    )
                    // The label counts past the six shown tiles: a totalCount of 10 shows "+4",
                    // and with exactly 6 nothing is drawn. The Box's center alignment puts the
                    // label in the middle of the tile.
                    Text(
                        text = "+${totalCount - 6}",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.subtitle1,
                    )
                }
            }
        }
    }

}

/**
 * Arranges four images in a 2x2 grid. Both the rows and the cells split the square equally, so
 * each tile is a (W - 2.5) / 2 square.
 */
@Composable
private fun ImageGridQuadruple(images: List<ImageDrawer<*>>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(outerRadius))
            .aspectRatio(1f),
        verticalArrangement = gridArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = gridArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            SingleImage(
                images[0],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[1],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = gridArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            SingleImage(
                images[2],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
            SingleImage(
                images[3],
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(innerRadius))
            )
        }
    }
}

/**
 * Chooses the layout from count rather than images.size. Any value not listed, such as 7 or a
 * negative number, goes to the six-tile grid, which still reads images[0] to images[5]. For a
 * count of 1, only images[0] is passed, so the single layout never sees the rest of the list.
 */
@Composable
private fun ImageGridImpl(images: List<ImageDrawer<*>>, modifier: Modifier = Modifier, count: Int = images.size) {
    when (count) {
        0 -> NoImage(modifier)
        1 -> ImageGridSingle(images[0], modifier)
        2 -> ImageGridDouble(images, modifier)
        3 -> ImageGridTriple(images, modifier)
        4 -> ImageGridQuadruple(images, modifier)
        5 -> ImageGridQuintuple(images, modifier)
        else -> ImageGridMultiple(images, count, modifier)
    }
}
