package com.echo.myatls.resources;

import com.echo.myatls.BaseContentActivity;

// BASELINE SHELL: replaced by the issue 7 work.
public class DomesticViolenceScreening extends BaseContentActivity {
}
