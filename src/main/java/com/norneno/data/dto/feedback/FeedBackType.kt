package com.norneno.data.dto.feedback

/** Whether a review is good or bad. */
enum class FeedBackType {
    GOOD,
    BAD
}
