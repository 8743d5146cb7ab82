exports.id = 'ti.inappbilling';
