/*
 * Maps tab ids to settings: ids 1–4 have a key and a name, and ids 1–5 have a limit and a span.
 * Unknown ids throw NullPointerException, except in tabKey, which returns the string "null".
 */
package com.welvono.app

fun tabKey(id: Int) = when(id){
    1 -> "ORIGINS"
    2 -> "REPLIES"
    3 -> "FAVOURITES"
    4 -> "SEARCH"
    else -> "null"
}

fun tabName(id: Int) =
    when(id){
        1 -> "origins"
        2 -> "replies"
        3 -> "favorites"
        4 -> "search"
        else -> throw NullPointerException()
}

fun tabLimit(id: Int) =
    when(id){
        1 -> 1
        2 -> 3
        3 -> 9
        4 -> 1
        5 -> 9
        else -> throw NullPointerException()
}

fun tabSpan(id: Int) =
    when(id){
        1 -> 1
        2 -> 4
        3 -> 16
        4 -> 2
        5 -> 21
        else -> throw NullPointerException()
}
