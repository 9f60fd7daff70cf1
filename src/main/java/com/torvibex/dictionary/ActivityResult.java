/*
 * An immutable holder for the three arguments of an onActivityResult call, so they can be stored
 * and replayed later in the same form.
 */
package com.torvibex.dictionary;

import android.content.Intent;

/**
 * An onActivityResult call kept until WordsActivity can deliver it.
 */
final class ActivityResult {
    final int requestCode;
    final int resultCode;
    final Intent data;

    ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
