package com.elviro.model

/**
 * The ad config, parsed by Gson from the stored config text.
 */
class Result
