package com.alnovex.ospace.app.feature_group.presentation.content_pdf
