package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels
