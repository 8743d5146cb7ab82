exports.helper = 'ti.inappbilling';
