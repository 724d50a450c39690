package com.zoho.apptics.core

/**
 * Runs block on the SDK's database, opened on first use; the block reaches the database both as
 * its receiver and as its argument. Null when the database or the block fails.
 */
suspend fun <T> AppticsDBWrapper.execute(block: suspend AppticsDB.(AppticsDB) -> T): T? =
    runCatching { execute().let { it.block(it) } }.getOrNull()
