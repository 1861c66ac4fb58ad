/*
 * Orders book-later reminders by reminderDate, earliest first, using compareValues so equal dates
 * compare as zero.
 */
package com.raldevio.android.app.features.profile

import com.raldevio.android.domain.models.BookLaterReminder
import java.util.Comparator

internal class ReminderDateComparator : Comparator<BookLaterReminder> {
    override fun compare(o: BookLaterReminder, o2: BookLaterReminder): Int {
        return compareValues(o.reminderDate, o2.reminderDate)
    }
}
