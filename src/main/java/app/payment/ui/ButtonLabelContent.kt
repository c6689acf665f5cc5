/*
 * Holds two composable contents for a button row, each showing a single text from a string
 * resource through a RowScope receiver.
 */
package app.payment.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Text content for the two button variants
object ButtonLabelContent {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131887320))
    }

    val alternateButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131886174))
    }
}
