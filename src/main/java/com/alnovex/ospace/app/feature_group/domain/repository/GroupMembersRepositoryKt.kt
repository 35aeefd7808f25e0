package com.alnovex.ospace.app.feature_group.domain.repository
