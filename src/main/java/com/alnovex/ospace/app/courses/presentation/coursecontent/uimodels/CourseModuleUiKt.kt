package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.common.presentation.utils.UiText

/**
 * Fixed sample data of five modules, each pairing one CourseSectionUi with its lectures in display
 * order. Section ids run section1 to section5, video ids run video1 to video18 across all modules
 * and quiz ids run quiz1 to quiz5, so every id in the list is distinct; a new entry needs a fresh
 * id to keep that true. Lectures mix LectureVideoUi and LectureQuizUi in one list through the
 * shared CourseLectureUi type, and quizzes sit at varied positions, second, third or fourth.
 * Durations are prebuilt UiText.DynamicString text such as "1 hour 15 minutes", not numbers, so
 * nothing here can total or sort them by time. Qualities are plain labels like "720p"; only
 * video2 offers three, adding "480p", the rest list two. isSolved is true only for quiz2 and
 * quiz4, giving two solved and three unsolved quizzes. Each module holds four to six lectures:
 * module one has four, two has five, three has six, four has four and five has four, nineteen
 * videos and quizzes together being twenty-three entries in all.
 */
val courseModules = listOf(
    CourseModuleUi(
        section = CourseSectionUi(
            id = "section1",
            name = "Introduction to Programming",
            description = "Learn the basics of programming"
        ),
        lectures = listOf(
            LectureVideoUi(
                id = "video1",
                name = "Introduction to Programming Concepts",
                videoDuration = UiText.DynamicString("30 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureQuizUi(
                id = "quiz1",
                name = "Programming Fundamentals Quiz",
                questions = listOf("What is a variable?", "What is a loop?", "What is an if statement?"),
                isSolved = false
            ),
            LectureVideoUi(
                id = "video2",
                name = "Working with Variables",
                videoDuration = UiText.DynamicString("45 minutes"),
                videoQualities = listOf("480p", "720p", "1080p")
            ),
            LectureVideoUi(
                id = "video3",
                name = "Conditional Statements",
                videoDuration = UiText.DynamicString("40 minutes"),
                videoQualities = listOf("720p", "1080p")
            )
        )
    ),
    CourseModuleUi(
        section = CourseSectionUi(
            id = "section2",
            name = "Web Development",
            description = "Learn how to build websites"
        ),
        lectures = listOf(
            LectureVideoUi(
                id = "video4",
                name = "HTML Basics",
                videoDuration = UiText.DynamicString("1 hour"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureQuizUi(
                id = "quiz2",
                name = "HTML Quiz",
                questions = listOf("What does HTML stand for?", "What are the basic HTML tags?", "What is the purpose of CSS?"),
                isSolved = true
            ),
            LectureVideoUi(
                id = "video5",
                name = "CSS Styling",
                videoDuration = UiText.DynamicString("50 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video6",
                name = "Responsive Web Design",
                videoDuration = UiText.DynamicString("55 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video7",
                name = "JavaScript Fundamentals",
                videoDuration = UiText.DynamicString("1 hour 15 minutes"),
                videoQualities = listOf("720p", "1080p")
            )
        )
    ),
    CourseModuleUi(
        section = CourseSectionUi(
            id = "section3",
            name = "Data Structures and Algorithms",
            description = "Learn about common data structures and algorithms"
        ),
        lectures = listOf(
            LectureVideoUi(
                id = "video8",
                name = "Arrays and Linked Lists",
                videoDuration = UiText.DynamicString("1 hour"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video9",
                name = "Stacks and Queues",
                videoDuration = UiText.DynamicString("45 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureQuizUi(
                id = "quiz3",
                name = "Data Structures Quiz",
                questions = listOf(
                    "What is the difference between an array and a linked list?",
                    "What is the LIFO principle?",
                    "What is the FIFO principle?"
                ),
                isSolved = false
            ),
            LectureVideoUi(
                id = "video10",
                name = "Sorting Algorithms",
                videoDuration = UiText.DynamicString("1 hour 10 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video11",
                name = "Searching Algorithms",
                videoDuration = UiText.DynamicString("50 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video12",
                name = "Graph Algorithms",
                videoDuration = UiText.DynamicString("1 hour 20 minutes"),
                videoQualities = listOf("720p", "1080p")
            )
        )
    ),
    CourseModuleUi(
        section = CourseSectionUi(
            id = "section4",
            name = "Database Management",
            description = "Learn about database concepts and SQL"
        ),
        lectures = listOf(
            LectureVideoUi(
                id = "video13",
                name = "Database Fundamentals",
                videoDuration = UiText.DynamicString("1 hour"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video14",
                name = "SQL Basics",
                videoDuration = UiText.DynamicString("55 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureQuizUi(
                id = "quiz4",
                name = "SQL Quiz",
                questions = listOf(
                    "What is a primary key?",
                    "What is the difference between INNER JOIN and OUTER JOIN?",
                    "What is normalization in database design?"
                ),
                isSolved = true
            ),
            LectureVideoUi(
                id = "video15",
                name = "Database Indexing",
                videoDuration = UiText.DynamicString("50 minutes"),
                videoQualities = listOf("720p", "1080p")
            )
        )
    ),

    // Module 5
    CourseModuleUi(
        section = CourseSectionUi(
            id = "section5",
            name = "Software Development Life Cycle",
            description = "Learn about the phases of software development"
        ),
        lectures = listOf(
            LectureVideoUi(
                id = "video16",
                name = "Software Requirements Gathering",
                videoDuration = UiText.DynamicString("1 hour"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureVideoUi(
                id = "video17",
                name = "Software Design and Architecture",
                videoDuration = UiText.DynamicString("1 hour 10 minutes"),
                videoQualities = listOf("720p", "1080p")
            ),
            LectureQuizUi(
                id = "quiz5",
                name = "SDLC Quiz",
                questions = listOf(
                    "What are the main phases of the SDLC?",
                    "What is the purpose of software testing?",
                    "What is Agile software development?"
                ),
                isSolved = false
            ),
            LectureVideoUi(
                id = "video18",
                name = "Software Implementation and Testing",
                videoDuration = UiText.DynamicString("1 hour 15 minutes"),
                videoQualities = listOf("720p", "1080p")
            )
        )
    )
)
