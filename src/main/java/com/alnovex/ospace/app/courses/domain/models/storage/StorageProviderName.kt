/*
 * Names the two storage providers, Firebase and CloudFlareR2, as enum constants.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

enum class StorageProviderName {
    Firebase,
    CloudFlareR2,
}
