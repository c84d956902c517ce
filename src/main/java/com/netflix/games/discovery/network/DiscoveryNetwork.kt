/*
 * Defines the result types returned by the page and section fetchers. Each sealed interface has a
 * success case that wraps the fetched data, and a failure case that carries a Status, an optional
 * message and optional data. Each case keeps its toString labels in companion fields, which are
 * filled through PageFetchContinuation.decode when the class is first initialized. Because the
 * interfaces are sealed, a when over a result can cover both cases without an else branch.
 */
package com.netflix.games.discovery.network

import app.adapters.ItemDetails
import app.adapters.MovieFragment
import result.Status

/**
 * Data models representing the results of a fetch operation.
 */
class DiscoveryNetwork {

    /**
     * Data models for the result of fetching a page.
     */
    sealed interface DiscoveryPageResult {
        /**
         * Returned by PageFetcher.fetchPage only when the response contains the page fragment.
         */
        data class PageSuccess(val page: MovieFragment) : DiscoveryPageResult {
            /**
             * Declared in the body rather than the constructor, so it is left out of the generated
             * equals, hashCode, copy and componentN functions.
             */
            private val status = Status.SUCCESS

            /**
             * Replaces the generated data class format with the decoded label, then the page's own
             * text, then a closing parenthesis.
             */
            override fun toString(): String {
                return buildString {
                    append(pageLabel)
                    append(page)
                    append(')')
                }
            }

            companion object {
                @JvmStatic
                private var pageParamName = ""

                @JvmStatic
                private var pageLabel = ""

                /**
                 * With force set, it first runs a non-forced pass and then assigns the fields
                 * again, so either way the labels end up holding the decoded values.
                 */
                @JvmStatic
                fun initStrings(force: Boolean) {
                    if (force) {
                        initStrings(false)
                    }
                    pageParamName = PageFetchContinuation.decode("")
                    pageLabel = PageFetchContinuation.decode("")
                }

                /**
                 * Runs during class initialization, before any PageSuccess exists, so toString
                 * finds the labels already assigned.
                 */
                init {
                    initStrings(false)
                }
            }
        }
        /**
         * The fetchers build this either with Status.EMPTY alone or with a status and an exception
         * message, so page stays null in those results.
         */
        data class PageFailure(val status: Status, val errorMessage: String? = null, val page: MovieFragment? = null) : DiscoveryPageResult {
            /**
             * Appends each property after its label, and a null errorMessage or page is written as
             * the text null.
             */
            override fun toString(): String {
                return buildString {
                    append(statusLabel)
                    append(status)
                    append(errorMessageLabel)
                    append(errorMessage)
                    append(pageLabel)
                    append(page)
                    append(')')
                }
            }

            companion object {
                @JvmStatic
                private var statusParamName = ""

                @JvmStatic
                private var statusLabel = ""

                @JvmStatic
                private var errorMessageLabel = ""

                @JvmStatic
                private var pageLabel = ""

                @JvmStatic
                fun initStrings(force: Boolean) {
                    if (force) {
                        initStrings(false)
                    }
                    statusParamName = PageFetchContinuation.decode("")
                    statusLabel = PageFetchContinuation.decode("")
                    errorMessageLabel = PageFetchContinuation.decode("")
                    pageLabel = PageFetchContinuation.decode("")
                }

                init {
                    initStrings(false)
                }
            }
        }
    }

    /**
     * Data models for the result of fetching a section.
     */
    sealed interface DiscoverySectionResult {
        /**
         * Section counterpart of PageSuccess, returned by SectionFetcher.fetchSection when the
         * response carries item details.
         */
        data class SectionSuccess(val section: ItemDetails) : DiscoverySectionResult {
            /**
             * A body property, so it is excluded from equals, hashCode and copy.
             */
            private val status = Status.SUCCESS

            override fun toString(): String {
                return buildString {
                    append(sectionLabel)
                    append(section)
                    append(')')
                }
            }

            companion object {
                @JvmStatic
                private var sectionParamName = ""

                @JvmStatic
                private var sectionLabel = ""

                @JvmStatic
                fun initStrings(force: Boolean) {
                    if (force) {
                        initStrings(false)
                    }
                    sectionParamName = PageFetchContinuation.decode("")
                    sectionLabel = PageFetchContinuation.decode("")
                }

                init {
                    initStrings(false)
                }
            }
        }
        /**
         * Mirrors PageFailure; fetchSection sets only status and, for caught exceptions,
         * errorMessage, leaving section null.
         */
        data class SectionFailure(val status: Status, val errorMessage: String? = null, val section: ItemDetails? = null) : DiscoverySectionResult {
            override fun toString(): String {
                return buildString {
                    append(statusLabel)
                    append(status)
                    append(errorMessageLabel)
                    append(errorMessage)
                    append(sectionLabel)
                    append(section)
                    append(')')
                }
            }

            companion object {
                @JvmField
                var unusedCounter = 2_749

                @JvmStatic
                private var errorMessageLabel = ""

                @JvmStatic
                private var sectionLabel = ""

                @JvmStatic
                private var statusParamName = ""

                @JvmStatic
                private var statusLabel = ""

                /**
                 * Assigns the same kind of labels as PageFailure, in a different field order; the
                 * order has no effect because each assignment is independent.
                 */
                @JvmStatic
                fun initStrings(force: Boolean) {
                    if (force) {
                        initStrings(false)
                    }
                    errorMessageLabel = PageFetchContinuation.decode("")
                    sectionLabel = PageFetchContinuation.decode("")
                    statusParamName = PageFetchContinuation.decode("")
                    statusLabel = PageFetchContinuation.decode("")
                }

                init {
                    initStrings(false)
                }
            }
        }
    }
}
