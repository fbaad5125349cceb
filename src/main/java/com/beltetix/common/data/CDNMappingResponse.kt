package com.beltetix.common.data

import app.bean2.CdnBean

/**
 * Wrapper whose only field, data, holds the CDN mapping entries.
 */
data class CDNMappingResponse(val data: List<CdnBean>)
