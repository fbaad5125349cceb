/*
 * Wraps the list of CDN entries returned by the CDN mapping query.
 */
package com.beltetix.common.data

import app.bean2.CDNBean

data class CDNMappingResponse(val data: List<CDNBean>)
