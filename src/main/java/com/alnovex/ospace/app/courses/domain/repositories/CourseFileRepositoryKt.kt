package com.alnovex.ospace.app.courses.domain.repositories
