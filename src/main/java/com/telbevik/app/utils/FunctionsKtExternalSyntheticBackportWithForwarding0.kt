package com.telbevik.app.utils
