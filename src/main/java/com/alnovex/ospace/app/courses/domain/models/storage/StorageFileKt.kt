package com.alnovex.ospace.app.courses.domain.models.storage
