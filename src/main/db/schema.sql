-- Schema of the database the app ships as an asset (util/DBConfig.DATABASE_NAME, CustomDatabaseHelper).
-- CustomDatabaseHelper copies the asset on first run and its onCreate is empty, so every table the
-- code reads or writes is created here. The stored user_version is the schema version the helper
-- opens with (27), so no upgrade script runs on a fresh install.
-- The build runs this file, then seed.sql, through sqlite3 into target/generated-assets/.
-- Column names and types follow the code's SQL, ContentValues and cursor reads (getInt/getString/...).

PRAGMA user_version = 27;

-- Locale table SQLiteOpenHelper expects in a prebuilt database.
CREATE TABLE android_metadata (locale TEXT);

-- ---------------------------------------------------------------------------------------------
-- Course structure (shipped only; no code path writes these)
-- ---------------------------------------------------------------------------------------------

-- Subcategories (the cards of the course screen). The bar variant reads them per course
-- (CourseContentManager, MediaHelper), so one id may stand once per course. rowid is read by
-- VideoNameDBUtil.
CREATE TABLE menus (
    id          INTEGER NOT NULL,
    menutext    TEXT    NOT NULL,
    parentmenu  TEXT    NOT NULL DEFAULT '0',
    section     TEXT,
    course_id   INTEGER NOT NULL DEFAULT 0,
    itemtype    TEXT,
    lesson_video TEXT,
    PRIMARY KEY (id, course_id)
);

-- The actions (categories) of a subcategory, in order (ActionActivityDbUtil, CategoriesDbUtil).
CREATE TABLE subcategory_action (
    subcategory_id INTEGER NOT NULL,
    action_id      INTEGER NOT NULL,
    action_order   INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (subcategory_id, action_id)
);

-- Which categories belong to which course (ActionActivityDbUtil, FlashcardsDbUtil).
CREATE TABLE category_type (
    cat_id    INTEGER NOT NULL,
    course_id INTEGER NOT NULL,
    PRIMARY KEY (cat_id, course_id)
);

-- Study-plan days of the new course screen (CourseDisplayBridge.getCourseDays).
CREATE TABLE day_menus (
    menu_id    INTEGER NOT NULL,
    day_index  INTEGER NOT NULL,
    eta        INTEGER NOT NULL DEFAULT 0,
    menu_order INTEGER NOT NULL DEFAULT 0
);

-- Prep test numbers of exam menus, their variants and experimental sections (other variant's screens).
CREATE TABLE menu_prep_test (
    menu_id   INTEGER PRIMARY KEY,
    prep_test INTEGER NOT NULL
);

CREATE TABLE menu_variants (
    menu_id    INTEGER NOT NULL,
    variant_id INTEGER NOT NULL,
    PRIMARY KEY (menu_id, variant_id)
);

CREATE TABLE exam_experimental (
    menu_id     INTEGER NOT NULL,
    cat_id      INTEGER NOT NULL,
    hide_section INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (menu_id, cat_id)
);

-- Raw score to scaled score charts of prep tests (DiagReviewActivityDbUtil).
CREATE TABLE conversion_chart (
    test_id       INTEGER NOT NULL,
    low           INTEGER NOT NULL,
    high          INTEGER NOT NULL,
    score_count   INTEGER NOT NULL DEFAULT 0,
    score         INTEGER NOT NULL,
    percent_below REAL    NOT NULL DEFAULT 0
);

-- Question analytics (DiagReviewActivityDbUtil, McqLsacViewModel).
CREATE TABLE analytic (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE question_analytic (
    q_id        INTEGER NOT NULL,
    analytic_id INTEGER NOT NULL,
    PRIMARY KEY (q_id, analytic_id)
);

-- Real-time video of a passage (other variant; McqLsacViewModel, RealTimeDBUtil).
CREATE TABLE real_time (
    reading_id INTEGER PRIMARY KEY,
    url_end    TEXT
);

-- Outline PDF shown with a video (LessonPDF; also filled by ContentUpdate).
CREATE TABLE assignment_lesson_pdf (
    action_id  INTEGER NOT NULL,
    title      TEXT    NOT NULL,
    url        TEXT    NOT NULL,
    created_at TEXT,
    UNIQUE (action_id, url)
);

-- Law schools of the registration picker (IntroManager.getUnivList).
CREATE TABLE lawschool (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

-- ---------------------------------------------------------------------------------------------
-- Question bank, flashcards and lectures (shipped, then ContentDownload / ContentUpdate)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE categories (
    id              INTEGER PRIMARY KEY,
    name            TEXT,
    month           TEXT,
    year            INTEGER,
    status          INTEGER DEFAULT 1,
    section_type    TEXT,
    section_num     INTEGER,
    total_questions INTEGER DEFAULT 0
);

CREATE TABLE questions (
    id            INTEGER PRIMARY KEY,
    question      TEXT,
    correctval    TEXT,
    reading_id    INTEGER,
    bank          INTEGER,
    page          INTEGER,
    solution_info TEXT
);

-- Links a question (or, for flashcard categories, a flashcard) to a category.
CREATE TABLE question_type (
    q_id   INTEGER NOT NULL,
    cat_id INTEGER NOT NULL,
    qnum   INTEGER,
    PRIMARY KEY (q_id, cat_id)
);

CREATE TABLE answers (
    id          INTEGER PRIMARY KEY,
    question    INTEGER,
    answer      TEXT,
    status      INTEGER DEFAULT 0,
    letter      TEXT,
    chosen_perc REAL DEFAULT -1
);

-- Explanations; type 'answer' rows share the id of their answer.
CREATE TABLE explanation (
    id          INTEGER NOT NULL,
    explanation TEXT,
    type        TEXT,
    UNIQUE (id, type)
);

-- Passages and lecture text; in the bar variant a lecture's text is the row whose cat_id is the lecture.
CREATE TABLE reading (
    id         INTEGER PRIMARY KEY,
    passage    TEXT,
    setup_info TEXT,
    cat_id     INTEGER
);

-- In the bar variant a flashcard is keyed by its id and the course it was downloaded for.
CREATE TABLE flashcards (
    id        INTEGER NOT NULL,
    qtext     TEXT,
    atext     TEXT,
    category  TEXT,
    course_id INTEGER,
    PRIMARY KEY (id, course_id)
);

-- ---------------------------------------------------------------------------------------------
-- Store and catalogue (shipped, then ContentUpdate)
-- ---------------------------------------------------------------------------------------------

-- type: 'course', 'bundle', 'tutor', 'question_set', 'support', 'exam'.
CREATE TABLE packages (
    id          INTEGER PRIMARY KEY,
    name        TEXT,
    type        TEXT,
    description TEXT,
    price       REAL
);

-- Purchased package ids (access control), written by sync and downloads.
CREATE TABLE purchases (
    package_ID INTEGER PRIMARY KEY
);

-- Exactly the seven columns TestDatesDbUtil.checkForDBUpdate expects (see SQLScriptHelper).
CREATE TABLE testdates (
    id              INTEGER PRIMARY KEY NOT NULL,
    testdate        DATE DEFAULT (NULL),
    details         VARCHAR(255) DEFAULT (NULL),
    notes           VARCHAR(90) DEFAULT (NULL),
    course_id       INTEGER NOT NULL DEFAULT (10),
    testdate_active INTEGER NOT NULL DEFAULT (1),
    testdate_ts     TIMESTAMP NOT NULL DEFAULT ('2018-11-07 01:01:01')
);

CREATE TABLE study_cal (
    cal_id  INTEGER PRIMARY KEY,
    title   TEXT,
    cal_url TEXT
);

-- ---------------------------------------------------------------------------------------------
-- Video and audio
-- ---------------------------------------------------------------------------------------------

-- One media file; duration in seconds, media_size in bytes.
CREATE TABLE media_mapping (
    media_id   INTEGER PRIMARY KEY,
    name       TEXT NOT NULL,
    duration   REAL DEFAULT 0,
    media_size TEXT
);

-- The media of a category in a course; dm_page_visible lists it in the download manager.
CREATE TABLE media_by_cat (
    cat_id          INTEGER NOT NULL,
    media_id        INTEGER NOT NULL,
    course_id       INTEGER NOT NULL,
    dm_page_visible INTEGER NOT NULL DEFAULT 1,
    PRIMARY KEY (cat_id, media_id, course_id)
);

CREATE TABLE audiovisual_toc (
    media_id      INTEGER NOT NULL,
    title         TEXT,
    start_seconds INTEGER NOT NULL DEFAULT 0,
    UNIQUE (media_id, start_seconds)
);

CREATE TABLE audiovisual_description (
    media_id          INTEGER PRIMARY KEY,
    media_description TEXT,
    media_size        TEXT
);

-- Older media tables, still filled by ContentUpdate (MediaDBUtil).
CREATE TABLE media_TOC (
    name  TEXT NOT NULL,
    title TEXT,
    time  INTEGER,
    UNIQUE (name, time)
);

CREATE TABLE media_description (
    name        TEXT PRIMARY KEY,
    description TEXT,
    length      REAL DEFAULT 0
);

-- ---------------------------------------------------------------------------------------------
-- Office hours (ContentUpdate through OfficeHoursUpdateManager)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE office_hours_session (
    oh_session_id      INTEGER PRIMARY KEY,
    oh_name            TEXT NOT NULL,
    oh_url             TEXT,
    is_free            INTEGER NOT NULL DEFAULT 0,
    oh_session_date    TEXT,
    oh_session_time    TEXT,
    oh_created_at      TEXT,
    thumbnail_url      TEXT,
    duration           REAL DEFAULT 0,
    view_count         INTEGER NOT NULL DEFAULT 0,
    up_votes           INTEGER NOT NULL DEFAULT 0,
    dn_votes           INTEGER NOT NULL DEFAULT 0,
    oh_session_active  INTEGER NOT NULL DEFAULT 1,
    oh_session_deleted INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE oh_session_tag (
    oh_session_id INTEGER NOT NULL,
    oh_tag        TEXT    NOT NULL,
    oh_active     INTEGER NOT NULL DEFAULT 1,
    oh_tag_ts     TEXT,
    PRIMARY KEY (oh_session_id, oh_tag)
);

CREATE TABLE oh_course (
    oh_session_id INTEGER NOT NULL,
    course_id     INTEGER NOT NULL,
    ohc_active    INTEGER NOT NULL DEFAULT 1,
    ohc_ts        TEXT,
    PRIMARY KEY (oh_session_id, course_id)
);

-- ---------------------------------------------------------------------------------------------
-- New course screen content and adverts (NewCourseUI, shipped adverts)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE course_promo (
    promo_id     INTEGER PRIMARY KEY,
    title        TEXT,
    subtitle     TEXT,
    priority     INTEGER DEFAULT 0,
    student_type TEXT,
    theme        INTEGER,
    promo_action INTEGER,
    action_url   TEXT,
    img          TEXT
);

CREATE TABLE in_course_alert (
    alert_id     INTEGER PRIMARY KEY,
    segment_id   INTEGER,
    alert_type   TEXT,
    day_position INTEGER,
    dismissable  INTEGER DEFAULT 0,
    student_type TEXT
);

CREATE TABLE incourse_texts (
    alert_id   INTEGER NOT NULL,
    alert_text TEXT,
    style      TEXT,
    text_order INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (alert_id, text_order)
);

CREATE TABLE in_page_advert (
    alert_id    INTEGER PRIMARY KEY,
    result_type INTEGER,
    theme_id    INTEGER,
    action_id   INTEGER,
    title       TEXT,
    subtitle    TEXT,
    button_txt  TEXT,
    page_id     INTEGER,
    img_name    TEXT
);

CREATE TABLE assignment_drop_ad (
    alert_id      INTEGER PRIMARY KEY,
    result_type   INTEGER,
    theme_id      INTEGER,
    action_id     INTEGER,
    title         TEXT,
    subtitle      TEXT,
    button_txt    TEXT,
    asmnt_type_id INTEGER
);

-- ---------------------------------------------------------------------------------------------
-- The user's own progress (the app, Login and ContentSyncGet; pushed by ContentSyncPush)
-- ---------------------------------------------------------------------------------------------

CREATE TABLE answered (
    answer_id  INTEGER,
    q_id       INTEGER,
    cat_id     INTEGER,
    session_id INTEGER,
    timestamp  TEXT,
    qnum       INTEGER,
    UNIQUE (q_id, cat_id, session_id, timestamp)
);

CREATE TABLE answered_time (
    q_id       INTEGER,
    cat_id     INTEGER,
    session_id INTEGER,
    time       INTEGER,
    timestamp  TEXT,
    UNIQUE (q_id, cat_id, session_id, timestamp)
);

CREATE TABLE flagged (
    q_id       INTEGER NOT NULL,
    cat_id     INTEGER NOT NULL,
    session_id INTEGER NOT NULL,
    flagged    INTEGER NOT NULL DEFAULT 0,
    ts         TEXT,
    UNIQUE (q_id, cat_id, session_id)
);

CREATE TABLE starred_question (
    id INTEGER PRIMARY KEY
);

CREATE TABLE ans_as_flex (
    cat_id     INTEGER NOT NULL,
    session_id INTEGER NOT NULL,
    ts         TEXT,
    UNIQUE (cat_id, session_id)
);

CREATE TABLE mc_highlights (
    highlight_id    INTEGER NOT NULL,
    start           INTEGER,
    length          INTEGER,
    highlight_type  INTEGER,
    highlight_order INTEGER NOT NULL DEFAULT 0,
    ts              TEXT,
    UNIQUE (highlight_id, highlight_order)
);

CREATE TABLE highlights_bridge (
    highlight_id INTEGER PRIMARY KEY,
    cat_id       INTEGER,
    content_type TEXT,
    content_id   INTEGER,
    session_id   INTEGER,
    ts           TEXT
);

-- Flashcard answers ("Correct" or other), one row per answer given.
CREATE TABLE flashcard_answered (
    id        INTEGER NOT NULL,
    answer    TEXT,
    timestamp TEXT,
    UNIQUE (id, timestamp)
);

-- Lecture progress and duration in milliseconds, per lecture name and course. The app writes
-- updated_ts (LectureProgressDBUtil); resetting progress reads MAX(timestamp) of the table
-- (ContentSyncManager.resetProgressHistory), so timestamp follows updated_ts.
CREATE TABLE lecture_progress (
    lecture_name TEXT    NOT NULL,
    course_id    INTEGER NOT NULL,
    duration     INTEGER DEFAULT 0,
    progress     INTEGER DEFAULT 0,
    updated_ts   TEXT,
    timestamp    TEXT,
    PRIMARY KEY (lecture_name, course_id)
);

CREATE TRIGGER lecture_progress_timestamp_insert AFTER INSERT ON lecture_progress
BEGIN
    UPDATE lecture_progress SET timestamp = NEW.updated_ts WHERE rowid = NEW.rowid;
END;

CREATE TRIGGER lecture_progress_timestamp_update AFTER UPDATE OF updated_ts ON lecture_progress
BEGIN
    UPDATE lecture_progress SET timestamp = NEW.updated_ts WHERE rowid = NEW.rowid;
END;

-- Lecture highlights and notes (local only; reading_id holds the lecture's category id).
CREATE TABLE highlight (
    id          INTEGER PRIMARY KEY,
    reading_id  INTEGER NOT NULL,
    text        TEXT,
    timestamp   TEXT,
    start_index INTEGER
);

CREATE TABLE note (
    id          INTEGER PRIMARY KEY,
    reading_id  INTEGER NOT NULL,
    text        TEXT,
    timestamp   TEXT,
    start_index INTEGER,
    note        TEXT
);
