package com.alnovex.ospace.app.core.util
