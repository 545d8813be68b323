package com.lanmedor.core.enums
