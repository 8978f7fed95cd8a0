package com.jalrovex.story_video_downloader.binding

import com.jalrovex.story_video_downloader.model.VideoFormats

/**
 * Comparators that order [VideoFormats] for the video formats list.
 */
object RecyclerViewBinding {

    /** Orders by the numeric value of the quality label, highest first. */
    class QualityDescendingComparator<T> : Comparator<T> {
        /**
         * o2 is passed first so higher numbers sort earlier; "1080p" and "1080p60" become 1080. A
         * label that doesn't parse gives null, which compareValues puts below any number, so it
         * ends up last.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as VideoFormats?)?.qualityLabel?.substringBefore("p")?.toIntOrNull(),
                (o1 as VideoFormats?)?.qualityLabel?.substringBefore("p")?.toIntOrNull()
            )
        }
    }

    /** Breaks ties by putting formats with a quality label before those without one. */
    class EmptyLabelComparator<T>(
        private val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            val result = comparator.compare(first, second)
            if (result == 0) {
                // false sorts before true, so when qualities tie, formats with a null or empty
                // label go after labelled ones.
                return (first as VideoFormats?)?.qualityLabel.isNullOrEmpty()
                    .compareTo((second as VideoFormats?)?.qualityLabel.isNullOrEmpty())
            }
            return result
        }
    }

    /** Breaks remaining ties by the quality label itself. */
    class LabelComparator<T>(
        private val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            val result = comparator.compare(first, second)
            if (result == 0) {
                // Plain string order, in which a null label comes first.
                return compareValues((first as VideoFormats?)?.qualityLabel, (second as VideoFormats?)?.qualityLabel)
            }
            return result
        }
    }


}
