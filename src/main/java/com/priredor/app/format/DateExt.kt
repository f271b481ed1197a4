package com.priredor.app.format

import n.c.a.j_2
import java.util.Date

/**
 * Date takes milliseconds, so D0() is multiplied by 1000 here.
 */
fun j_2.toDate() = Date(D0() * 1000)
