package com.gallatra.bctn2

/**
 * These are design units. The height stays fixed, and the width is recomputed from the screen
 * aspect on every resize.
 */
const val DEFAULT_WORLD_WIDTH = 1138f
const val DEFAULT_WORLD_HEIGHT = 640f

/** Standard gravity (m/s^2), used to express accelerometer readings in g. */
const val GRAVITY_EARTH = 9.80665f
/**
 * This is the shake threshold in g, compared against the total acceleration magnitude.
 */
const val SHAKING_THRESHOLD = 1.7f

const val ATLAS_EXTENSION = "atlas"
const val ENCRYPT_FILE_EXTENSION = "enc"
const val ENCRYPT_FILE_EXTENSION_WITH_DOT = ".$ENCRYPT_FILE_EXTENSION"

const val SECRET_KEY = "YOUR_SECRET_KEY"
const val PREFERENCES_ID = "com.gallatra.bctn2"
const val DATABASE_STRING = "BCTN2"
