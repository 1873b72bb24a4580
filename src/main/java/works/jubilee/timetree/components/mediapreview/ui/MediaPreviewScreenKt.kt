/*
 * Shows a full-screen, swipeable media preview. It is a horizontal pager of zoomable images with a
 * toolbar that fades in and out and an overflow action menu. The two MediaPreviewScreen entry
 * points take either a plain list or paging items, turn it into a page-lookup function plus a page
 * count, and hand everything to one shared implementation. That implementation copies the settled
 * page and its item into the shared state, collects view-model actions, and sends menu clicks
 * either to caller handlers or to the view model's save and share calls. Each page loads its image
 * through Coil under an optional caller cache key, resets its zoom when it stops being the active
 * page, and requests close after a long enough downward drag.
 */
package works.jubilee.timetree.components.mediapreview.ui

import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.flow.collectLatest
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import resources.R
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.core.composables.Toolbar

// 아래로 스와이프하여 닫기로 판정하는 드래그 거리
private val DETECT_SWIPE_OFFSET = 25.dp
/**
 * Fixed width given to every dropdown entry, default and custom alike, so both groups line up in
 * one menu.
 */
internal val dropdownWidth = 156.dp

/**
 * 메디아 프리뷰 화면 전체 UI Layout
 *
 * @param viewModel: 프리뷰 ViewModel
 * @param state: 프리뷰 상태
 * @param getItem: 현재 아이템 정보 조회
 * @param initialPage: 초기 페이지
 * @param pageCount: 페이지 사이즈
 * @param onCloseRequest: 닫기 터치
 * @param defaultActionMenus: 기본 액션 메뉴
 * @param onDefaultActionMenuClick: 기본 액션 메뉴 클릭 이벤트
 * @param customActionMenus: 커스텀 액션 메뉴
 * @param onCustomActionMenuClick: 커스텀 액션 메뉴 클릭 이벤트
 * @param imageCacheKey: 이미지 캐시 키
 * @param onImageLoadError: 이미지 로드 실패 콜백
 */
@Composable
private fun MediaPreviewScreenImpl(
    viewModel: MediaPreviewViewModel,
    state: MediaPreviewState,
    getItem: (Int) -> MediaPreviewItemData?,
    initialPage: Int,
    pageCount: Int,
    onCloseRequest: (Int) -> Unit,
    defaultActionMenus: List<MediaPreviewMenuOption> = MediaPreviewMenuOption.entries,
    onDefaultActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)? = null,
    customActionMenus: List<MediaPreviewMenuItem>? = null,
    onCustomActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuItem) -> Unit)? = null,
    imageCacheKey: ((Uri) -> String)? = null,
    onImageLoadError: ((Throwable) -> Unit)? = null,
) {
    // initialPage only seeds the pager when its state is first created; changing it later does not
    // move the pager.
    val pager = rememberPagerState(initialPage = initialPage) { pageCount }

    // Reading currentPage here makes this composable recompose on every page change, which re-keys
    // the effect and the close callback below.
    val currentPage = pager.currentPage
    // Re-runs when the page settles or a new lookup function arrives. With paging data, page 5 may
    // return null before it loads. Once it loads, the snapshot changes, a new getItem is built,
    // and this effect writes the now-loaded item into the state.
    LaunchedEffect(currentPage, getItem) {
        state.currentPage = currentPage
        state.currentItem = getItem(currentPage)
    }

    // The closure is rebuilt when the page or the callback changes, so onCloseRequest receives the
    // index of the page shown when close was requested, whether from the back button or a swipe
    // down.
    val requestClose = remember(pager.currentPage, onCloseRequest) {
        { onCloseRequest(pager.currentPage) }
    }

    val context = LocalContext.current
    // Every action the view model emits (a toast, or the share sheet of a saved image) is handled
    // here. Collection restarts only when the view model instance changes.
    LaunchedEffect(viewModel) {
        // One collector per effect run, built with the current context. collectLatest cancels the
        // handling of an earlier action if a newer one arrives before it finishes.
        val effectCollector = MediaPreviewEffectCollector(context)
        viewModel.viewAction.collectLatest { action ->
            effectCollector(action)
        }
    }
    // The pager fills the screen and the toolbar is overlaid on top of it, so showing or hiding
    // the toolbar never resizes the images.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // One page on each side of the visible one stays composed off-screen, so neighbouring
        // images start loading before a swipe. Those neighbours receive isActivePage false.
        HorizontalPager(
            state = pager,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
        ) { pageNo ->
            val item = getItem(pageNo)
            // A null item, such as a paging placeholder not yet loaded, leaves the page blank,
            // with no spinner, until a later recomposition supplies the item.
            if (item != null) {
                MediaPreviewItem(
                    data = item,
                    imageCacheKey = imageCacheKey,
                    isActivePage = pageNo == pager.currentPage,
                    onClick = {
                        state.toggleToolbarVisible()
                    },
                    onSwipeDown = requestClose,
                    onImageLoadError = onImageLoadError,
                )
            }
        }
        // Visibility follows state.toolbarVisible, which the per-page tap handler toggles. When
        // hidden, the toolbar content leaves the composition after the fade.
        AnimatedVisibility(
            visible = state.toolbarVisible,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Resolves to the Toolbar composable defined below in this file, chosen by its
            // parameter list. The menu handlers passed in are never null, so a null caller handler
            // is replaced here.
            Toolbar(
                currentItem = state.currentItem,
                onBackClick = requestClose,
                defaultActionMenus = defaultActionMenus,
                onDefaultActionMenuClick = { item, menu ->
                    if (onDefaultActionMenuClick != null) {
                        onDefaultActionMenuClick(item, menu)
                    } else {
                        // Without a caller handler the view model saves or shares the item. It
                        // receives the same cache key the image loader used, derived from the item url.
                        val cacheKey = imageCacheKey?.invoke(item.url)
                        // Both branches pass an empty onSuccess, so nothing in this composable
                        // reacts when a save or share completes.
                        when (menu) {
                            MediaPreviewMenuOption.SAVE -> viewModel.saveImage(item, cacheKey, onSuccess = {})
                            MediaPreviewMenuOption.SHARE -> viewModel.shareImage(item, cacheKey, onSuccess = {})
                        }
                    }
                },
                customActionMenus = customActionMenus,
                onCustomActionMenuClick = { item, menu ->
                    onCustomActionMenuClick?.invoke(item, menu)
                },
            )
        }
    }

}

/**
 * 메디아 프리뷰 아이템
 *
 * @param data: 메디아 데이터
 * @param imageCacheKey: 이미지 캐시 키
 * @param isActivePage: 현재 표시중인 페이지 여부, 아니면 줌 상태를 초기화
 * @param onClick: 이미지 터치
 * @param onSwipeDown: 아래로 스와이프
 * @param onImageLoadError: 이미지 로드 실패 콜백
 */
@Composable
internal fun MediaPreviewItem(
    data: MediaPreviewItemData,
    imageCacheKey: ((Uri) -> String)?,
    isActivePage: Boolean,
    onClick: () -> Unit,
    onSwipeDown: () -> Unit,
    onImageLoadError: ((Throwable) -> Unit)? = null,
) {
    // Starts as Empty, so no spinner or error icon appears until the painter reports its first
    // state through onState.
    var loadState by remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
    // Recomputed only when the key function or the url changes. A null result leaves Coil's
    // default key for both the memory and the disk cache.
    val cacheKey = remember(imageCacheKey, data.url) { imageCacheKey?.invoke(data.url) }
    val zoomState = rememberZoomState()
    // Net vertical distance in pixels dragged during the current gesture. Downward movement adds
    // and upward movement subtracts.
    var dragOffsetY by remember { mutableFloatStateOf(0f) }
    // The neighbouring pages stay composed, so without this reset a zoomed image would still be
    // zoomed when the user swipes back to it.
    LaunchedEffect(isActivePage) {
        if (!isActivePage) {
            zoomState.reset()
        }
    }
    Box(contentAlignment = Alignment.Center) {
        Image(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The threshold is converted to pixels at drag end. At a density of 2.75, 25dp
                    // is 68.75px, so a net 70px downward drag closes and a 60px drag does not. A
                    // drag of 100px down then 80px back up nets 20px and also does not close.
                    detectVerticalDragGestures(
                        onDragStart = { dragOffsetY = 0f },
                        onDragEnd = {
                            if (DETECT_SWIPE_OFFSET.toPx() < dragOffsetY) {
                                // Only the end of a drag is checked, and the offset is reset at
                                // the next drag start. A cancelled drag therefore neither closes
                                // nor carries its offset over.
                                onSwipeDown()
                            }
                        },
                        onVerticalDrag = { _, dragAmount -> dragOffsetY += dragAmount },
                    )
                }
                .zoomable(zoomState, onTap = { onClick() }),
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(data.url)
                    .listener(onError = { _, result -> onImageLoadError?.invoke(result.throwable) })
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(cacheKey)
                    .build(),
                onState = { loadState = it },
            ),
            contentDescription = data.title,
            contentScale = ContentScale.Fit,
        )
        // Drawn after the image, so it sits centered on top of it while loading or after a
        // failure.
        LoadingStateIcon(loadState)
    }
}

@Composable
private fun LoadingStateIcon(state: AsyncImagePainter.State) {
    // Loading shows a spinner and Error shows a tinted error icon. Empty and Success draw nothing,
    // so a loaded image appears with no overlay.
    when (state) {
        is AsyncImagePainter.State.Loading -> {
            CircularProgressIndicator(color = AppTheme.colors.secondary)
        }
        is AsyncImagePainter.State.Error -> {
            Image(
                painter = painterResource(R.drawable.ic_image_error),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
            )
        }
        else -> Unit
    }
}

/**
 * Renders a back button, the current item's title and description, and an overflow menu. The menu
 * button appears only when at least one default or custom entry exists. Menu clicks reach the
 * handlers only while an item is current; otherwise they just close the menu. Default entries are
 * listed before custom ones.
 */
@Composable
internal fun Toolbar(
    currentItem: MediaPreviewItemData?,
    onBackClick: () -> Unit,
    defaultActionMenus: List<MediaPreviewMenuOption>,
    onDefaultActionMenuClick: (MediaPreviewItemData, MediaPreviewMenuOption) -> Unit,
    customActionMenus: List<MediaPreviewMenuItem>?,
    onCustomActionMenuClick: (MediaPreviewItemData, MediaPreviewMenuItem) -> Unit,
) {
    // Local to this composable, so the menu starts closed each time the toolbar re-enters after
    // being hidden.
    var actionMenuExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)

    ) {
        Toolbar(
            navigationContent = {
                IconButton(onClick = onBackClick) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            mainContent = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A missing title or description simply omits that line. While no item is
                    // current, the header area stays empty.
                    currentItem?.title?.let { title ->
                        Text(
                            text = title,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                    }
                    currentItem?.description?.let { description ->
                        Text(
                            text = description,
                            fontSize = 11.sp,
                            maxLines = 1,
                            style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
                        )
                    }
                }
            },
            actions = {
                if (defaultActionMenus.isNotEmpty() || !customActionMenus.isNullOrEmpty()) {
                    // The same button both opens and closes the menu.
                    IconButton(onClick = { actionMenuExpanded = !actionMenuExpanded }) {
                        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                    }
                    // Tapping outside the menu or pressing back dismisses it through this
                    // callback.
                    DropdownMenu(actionMenuExpanded, { actionMenuExpanded = false }) {
                        // Each entry closes the menu before calling the handler, so the menu is
                        // already collapsed even if the handler triggers a slow save or share.
                        defaultActionMenus.forEach { menu ->
                            DropdownMenuItem(
                                onClick = {
                                    actionMenuExpanded = false
                                    currentItem?.let { onDefaultActionMenuClick(it, menu) }
                                },
                                modifier = Modifier.width(dropdownWidth),
                            ) {
                                Text(text = stringResource(menu.label))
                            }
                        }
                        customActionMenus?.forEach { menu ->
                            DropdownMenuItem(
                                onClick = {
                                    actionMenuExpanded = false
                                    currentItem?.let { onCustomActionMenuClick(it, menu) }
                                },
                                modifier = Modifier.width(dropdownWidth),
                            ) {
                                Text(text = stringResource(menu.label))
                            }
                        }
                    }
                }
            },
            containerColor = Color.Transparent,
        )
        HorizontalDivider()
    }
}

/**
 * 메디아 프리뷰 화면 전체 UI Layout
 *
 * @param viewModel: 프리뷰 ViewModel
 * @param initialPage: 초기 페이지
 * @param state: 프리뷰 상태
 * @param items: 메디아 데이터 목록
 * @param onCloseRequest: 닫기 터치
 * @param menuItems: 기본 액션 메뉴
 * @param onDefaultActionMenuClick: 기본 액션 메뉴 클릭 이벤트
 * @param customActionMenus: 커스텀 액션 메뉴
 * @param onCustomActionMenuClick: 커스텀 액션 메뉴 클릭 이벤트
 * @param imageCacheKey: 이미지 캐시 키
 * @param onError: 이미지 로드 실패 콜백
 */
@Composable
internal fun MediaPreviewScreen(
    viewModel: MediaPreviewViewModel = viewModel(),
    initialPage: Int,
    state: MediaPreviewState = rememberMediaPreviewState(),
    items: List<MediaPreviewItemData>,
    onCloseRequest: (Int) -> Unit,
    menuItems: List<MediaPreviewMenuOption> = MediaPreviewMenuOption.entries,
    onDefaultActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)? = null,
    customActionMenus: List<MediaPreviewMenuItem>? = null,
    onCustomActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuItem) -> Unit)? = null,
    imageCacheKey: ((Uri) -> String)? = null,
    onError: ((Throwable) -> Unit)? = null,
) {
    // The page count equals items.size, so the pager only asks for indexes inside the list and the
    // direct items[page] lookup stays in bounds.
    MediaPreviewScreenImpl(
        viewModel = viewModel,
        state = state,
        getItem = { page: Int ->
            items[page]
        },
        initialPage = initialPage,
        pageCount = items.size,
        onCloseRequest = onCloseRequest,
        defaultActionMenus = menuItems,
        onDefaultActionMenuClick = onDefaultActionMenuClick,
        customActionMenus = customActionMenus,
        onCustomActionMenuClick = onCustomActionMenuClick,
        imageCacheKey = imageCacheKey,
        onImageLoadError = onError,
    )
}

/**
 * 메디아 프리뷰 화면 전체 UI Layout
 *
 * @param viewModel: 프리뷰 ViewModel
 * @param initialPage: 초기 페이지
 * @param mediaPreviewState: 프리뷰 상태
 * @param previewItemPagingData: 메디아 데이터 LazyPagingItems
 * @param onCloseRequest: 닫기 터치
 * @param defaultActionMenus: 기본 액션 메뉴
 * @param onActionButtonClick: 기본 액션 메뉴 클릭 이벤트
 * @param actionMenuList: 커스텀 액션 메뉴
 * @param onActionMenuClick: 커스텀 액션 메뉴 클릭 이벤트
 * @param cleanImageUrl: 이미지 캐시 키
 * @param onImageLoadError: 이미지 로드 실패 콜백
 */
@Composable
internal fun MediaPreviewScreen(
    viewModel: MediaPreviewViewModel = viewModel(),
    initialPage: Int,
    mediaPreviewState: MediaPreviewState = rememberMediaPreviewState(),
    previewItemPagingData: LazyPagingItems<MediaPreviewItemData>,
    onCloseRequest: (Int) -> Unit,
    defaultActionMenus: List<MediaPreviewMenuOption> = MediaPreviewMenuOption.entries,
    onActionButtonClick: ((MediaPreviewItemData, MediaPreviewMenuOption) -> Unit)? = null,
    actionMenuList: List<MediaPreviewMenuItem>? = null,
    onActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuItem) -> Unit)? = null,
    cleanImageUrl: ((Uri) -> String)? = null,
    onImageLoadError: ((Throwable) -> Unit)? = null,
) {
    // Rebuilt whenever the paging snapshot changes. Its new identity makes the implementation
    // re-read the current item. Pages at or past itemCount return null; for example, with 20
    // items, page 20 yields null. Indexing the paging items also tells Paging which position was
    // accessed, which can start loading further items.
    val getItem = remember(previewItemPagingData.itemSnapshotList) {
        { page: Int ->
            if (previewItemPagingData.itemCount > page) previewItemPagingData[page] else null
        }
    }
    // itemCount can grow as more data loads, and the pager page count follows it on each
    // recomposition.
    MediaPreviewScreenImpl(
        viewModel = viewModel,
        state = mediaPreviewState,
        getItem = getItem,
        initialPage = initialPage,
        pageCount = previewItemPagingData.itemCount,
        onCloseRequest = onCloseRequest,
        defaultActionMenus = defaultActionMenus,
        onDefaultActionMenuClick = onActionButtonClick,
        customActionMenus = actionMenuList,
        onCustomActionMenuClick = onActionMenuClick,
        imageCacheKey = cleanImageUrl,
        onImageLoadError = onImageLoadError,
    )
}

/**
 * toolbarVisible only seeds the state on first composition. The state is held with remember, not
 * rememberSaveable, so a recreated screen starts again from this default.
 */
@Composable
internal fun rememberMediaPreviewState(toolbarVisible: Boolean = true): MediaPreviewState =
    remember { MediaPreviewState(toolbarVisible) }
