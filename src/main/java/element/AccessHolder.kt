package element

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hash.SectionContainer
import app.ui.progress.CircularProgress

/** The row a server-driven page shows at its end while the rest of it is still loading. */
class AccessHolder private constructor() {

    @Composable
    fun renderItem(data: SectionContainer, modifier: Modifier) {
        Box(modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
    }

    companion object {
        private val instance = AccessHolder()

        @JvmStatic
        fun instance(): AccessHolder = instance
    }
}
