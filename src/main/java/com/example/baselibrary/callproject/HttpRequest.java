/*
 * A SendParam handler for HTTP requests, with the parameter keys it uses: type, parameters, URL,
 * context and file paths.
 */
package com.example.baselibrary.callproject;

import com.example.baselibrary.callproject.base.SendParam;

public interface HttpRequest extends SendParam {
     String REQUEST_TYPE="requestType";//请求方式
     String REQUEST_PARAM="requestParam";//请求参数
     String URL="url";//请求链接
     String CONTENT="content";//上下文
     String FILE_PATH="filePaths";

}
