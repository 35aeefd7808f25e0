package com.alnovex.ospace.app.courses.data.dtos.enrollment
