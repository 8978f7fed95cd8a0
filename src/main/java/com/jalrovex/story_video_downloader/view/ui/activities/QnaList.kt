/*
 * Declares the fixed list of eight question-and-answer entries that QAndAActivity hands to
 * QAndAAdapter for its expandable list. Each entry pairs one question with a non-empty list of
 * answer paragraphs: the first entry has five, the last two have two each, and the rest have one.
 * The list is built once at top level and is exposed only through the read-only List type, and its
 * elements keep the order written in listOf.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

/**
 * The element type is QNA<Any>, but because QNA's out type parameter is used by neither property,
 * the argument carries no data and a QNA of any type argument fits here. The entries are plain
 * text with no string templates, so a question or answer can be edited in place; the trailing
 * comma after the single HD answer is allowed by Kotlin and adds no element.
 */
@Suppress("All")
val qnaList: List<QNA<Any>> =
    listOf(
        QNA(
            question = "I copied a link from Facebook, but why can't I download the video? Should I log in to Facebook?",
            answers = listOf(
                "According to the requirements from Facebook, users need to log in to download some contents/videos. If the users don't log in, then we can't obtain content for analysis and download.",
                "Logged-in users have a higher parsing success rate. Also, if parsing fails, they can go to the browser. In the browser, Facebook official will notify you that the current link is expired or invalid.",
                "After logging in, you can download your favorite videos, watch parties, and live streams.",
                "Please note that the login page is the official page from Facebook and it is required. We are not affiliated with Facebook.",
                "We do not collect your personal information. We only save cookies for your subsequent use so that you do not have to log in again after logging in once."
            )
        ),
        QNA(
            question = "Why can't I download the link I pasted into the app?",
            answers = listOf(
                "Ensure the link is valid and compatible with the app. If problems persist, check for app updates or contact support for assistance."
            )
        ),
        QNA(
            question = "Why do we need to see advertisements after downloading the videos?",
            answers = listOf(
                "Advertisements often support free content or services. They help sustain the app and provide features without additional charges to users."
            )
        ),
        QNA(
            question = "Can I trust this app? Will I have privacy and security issues while logging into Facebook?",
            answers = listOf(
                "Ensure the app is reputable and read privacy policies. Stick to well-known apps with good reviews to minimize privacy and security risks."
            )
        ),
        QNA(
            question = "How can I report an issue or provide feedback about the app?",
            answers = listOf(
                "You can report any issues or provide feedback through the app's support or feedback channels. We value your input and strive to improve our services based on user feedback."
            )
        ),
        QNA(
            question = "Is it possible to download videos in HD quality?",
            answers = listOf(
                "Yes, if the video is available in HD quality on Facebook, our app provides an option to download it in HD. Simply select the HD quality option before downloading.",
            )
        ),
        QNA(
            question = "Is it possible to download videos in 2K, and 4K quality?",
            answers = listOf(
                "Yes, if the video is available in 2K or 4K quality on Facebook, our app provides an option to download it in the respective quality. Simply select the desired quality option before downloading.",
                "You can check to see if 4K video is available in your Facebook account by clicking the gear-shaped icon on a video. Here, you'll see a list of supported resolutions. If your account supports 4K, it should have 2160p as an available option. Clicking this option will automatically format the video for 4K resolution."
            )
        ),
        QNA(
            question = "Are there any limitations on the number of videos I can download?",
            answers = listOf(
                "There are no specific limitations on the number of videos you can download using our app. However, please be mindful of your device's storage capacity.",
                "If you are not a premium user and want to download videos with a resolution of 1080p or higher, you can download up to 10 premium videos per day."
            )
        )
    )
