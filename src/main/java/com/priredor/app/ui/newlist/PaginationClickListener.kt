/*
 * Handles clicks on the pagination footer by calling onRetry on the controller's current listener,
 * which is looked up at click time.
 */
package com.priredor.app.ui.newlist

import android.view.View
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.ui.common.LoadingState

internal class PaginationClickListener(val loadingState: LoadingState, val controller: NewsListItemController, val publications: List<Publication?>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.listener?.onRetry()
    }

}
