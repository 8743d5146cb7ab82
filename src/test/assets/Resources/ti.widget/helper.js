exports.helper = 'ti.widget';
